// Stand-in for nodes filepicker (dk.nodes.filepicker:filepicker, not on Maven Central): picks one file through the system's content picker (ACTION_GET_CONTENT), limited to the mime types in "MULTIPLE_TYPES" (any file when absent), and returns its Uri as the result's data.
package dk.nodes.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FilePickerActivity extends Activity {

	public static final String MULTIPLE_TYPES = "MULTIPLE_TYPES";
	private static final int REQUEST_CONTENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			String[] types = getIntent().getStringArrayExtra(MULTIPLE_TYPES);
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(types != null && types.length == 1 ? types[0] : "*/*");
			if (types != null && types.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
			startActivityForResult(intent, REQUEST_CONTENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) setResult(RESULT_OK, new Intent().setData(data.getData()));
		else setResult(RESULT_CANCELED);
		finish();
	}
}
