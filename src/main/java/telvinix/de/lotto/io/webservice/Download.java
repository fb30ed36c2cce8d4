/*
 * Fetches the text behind a URL, joins its lines and passes the result through escape before
 * returning it. A malformed URL or any IO failure gives null.
 */
package telvinix.de.lotto.io.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import telvinix.de.lotto.Config;

public class Download {

    public static String download(String u) {
        String plain = null;
        URL url = null;
        URLConnection yc;
        BufferedReader in = null;
        String inputLine;

        try {
                url = new URL(u);

                yc = url.openConnection();
                // Both timeouts are Config.CONNECTION_TIMEOUT (20000 ms), so a stalled server
                // fails after at most 20 seconds per phase.
                yc.setReadTimeout( Config.CONNECTION_TIMEOUT );
                yc.setConnectTimeout( Config.CONNECTION_TIMEOUT );
                yc.connect();
                yc.getInputStream();

                in = new BufferedReader( new InputStreamReader( yc.getInputStream() ) );

                // Now read the retrieved document from the stream
                String result = "";
                // readLine removes line endings and the lines are joined with nothing between
                // them, so "a" and "b" on two lines become "ab".
                while ((inputLine = in.readLine()) != null) {
                        result += inputLine;
                }
                plain = escape(result);

        } catch (MalformedURLException e) {
        	plain = null;
        } catch (IOException e) {
        	plain = null;
        } finally {
                if (in != null) {
                	try {
						in.close();
					} catch (IOException e) {}
                }
        }

        return plain;
    }

	private static String escape(String json) {

		if (json.contains("@attributes")) {
			json = json.replaceAll("@attributes", "attributes");
		}

		String remove = ",\"link\":{";
		while (json.contains(remove)) {
			int start = json.indexOf(remove);
			int end = start + remove.length();
			json = json.substring(0, start) + json.substring(end + 1, json.length());
		}

		remove = ",\"description\":{";
		while (json.contains(remove)) {
			int start = json.indexOf(remove);
			int end = start + remove.length();
			json = json.substring(0, start) + json.substring(end + 1, json.length());
		}

		return json;
	}
}
