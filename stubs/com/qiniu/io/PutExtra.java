// Stand-in for the old qiniu Android SDK (com.qiniu.io): extra parameters of an upload. IO sends
// them along with the file, as query parameters.
package com.qiniu.io;

import java.util.HashMap;

public class PutExtra {

	/** Custom variables, named "x:..." */
	public HashMap<String, String> params = new HashMap<String, String>();
}
