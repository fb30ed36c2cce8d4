package telvinix.de.lotto.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Keeps small values across app starts, one private file per key.
 */
public class InputOutput {

	/**
	 * Returns the saved value, or null when nothing was saved under this key.
	 */
	public static String load(Context context, String key) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(key)));
			try {
				// Only the first line comes back. A missing file throws FileNotFoundException, an
				// IOException, and so gives null.
				return in.readLine();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void save(Context context, String key, String value) {
		try {
			OutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE);
			try {
				// The file is replaced, not appended to. The bytes use the platform default
				// charset, which load reads back with.
				out.write(value.getBytes());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failure is only printed, so the caller cannot tell that nothing was saved.
			e.printStackTrace();
		}
	}
}
