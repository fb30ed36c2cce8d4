/*
 * Callback that receives downloaded text, or null, together with the TAB that asked for it.
 */
package telvinix.de.lotto.io.webservice;

import telvinix.de.lotto.TAB;

public interface IDownloadCallback {
	void onDownloadCompleted(String result, TAB requester);
}
