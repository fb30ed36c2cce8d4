/*
 * Builds org.json objects, either by serialising any object with Gson and parsing the output, or
 * from two key/value pairs. Errors are printed, and each method returns null if building fails.
 */
package telvinix.de.lotto.io.webservice;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	public static JSONObject getJsonObject(Object object) { 
		Gson gson = new Gson();
		JSONObject json = null;
		
		try {
			// If Gson's output is not a JSON object, for example an array, parsing throws and the
			// method returns null.
			json = new JSONObject(gson.toJson(object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	@Deprecated
	public static JSONObject getJsonObject(String title, Object obj1, String arg, Object obj2) { 
		JSONObject json = new JSONObject();
		
		try {
			json.put(title, obj1);
			json.put(arg, obj2);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		
		return json;
	}
}
