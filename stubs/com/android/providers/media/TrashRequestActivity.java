/* Stand-in for the phone's media provider's confirmation screen of a trash request (MediaProvider's pending
 * intent): it asks the user; allowed, it sets the request's values (is_trashed 1 or 0) on each of the
 * request's items and answers RESULT_OK; denied, it answers RESULT_CANCELED. */
package com.android.providers.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.os.Bundle;

public class TrashRequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipData items = getIntent().getClipData();
        ContentValues values = getIntent().getParcelableExtra("content_values", ContentValues.class);
        new AlertDialog.Builder(this)
                .setMessage((values.getAsInteger("is_trashed") == 1 ? "Move to trash " : "Restore from trash ")
                        + items.getItemCount() + " items?")
                .setPositiveButton("Allow", (dialog, which) -> {
                    for (int i = 0; i < items.getItemCount(); i++) {
                        getContentResolver().update(items.getItemAt(i).getUri(), values, null, null);
                    }
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton("Deny", (dialog, which) -> finish())
                .show();
    }
}
