/*
 * Opens a saved moment in the media viewer. It builds an intent carrying the game's package name,
 * the media URI string and the media type. It then sets the fragment's delete-confirmation flag
 * and launches the intent through the fragment's gallery launcher.
 */
package app.hilt;

import android.content.Intent;

import ac.Function2;
import bc.Intrinsics;
import bc.Lambda;
import com.motorola.gamemode.ui.MediaViewerActivity;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import pb.Unit;

public final class MyMomentsMediaOpener extends Lambda implements Function2 {
  public final MyMomentsFragment fragment;

  public MyMomentsMediaOpener(MyMomentsFragment myMomentsFragment) {
    super(2);
    this.fragment = myMomentsFragment;
  }

  @Override
  public final Object invoke(Object uriObject, Object typeObject) {
    String uri = (String) uriObject;
    // The media type arrives boxed as a Number and is passed on as an int extra.
    int intValue = ((Number) typeObject).intValue();
    Intrinsics.checkNotNullParameter(uri, "uri");
    MyMomentsFragment myMomentsFragment = this.fragment;
    String packageName = myMomentsFragment.packageName;
    Intent intent = new Intent(myMomentsFragment.getContext(), MediaViewerActivity.class);
    intent.putExtra("package_name_tag", packageName);
    intent.putExtra("media_uri_key", uri);
    intent.putExtra("media_type_key", intValue);
    myMomentsFragment.showDeleteConfirm = true;
    myMomentsFragment.galleryLauncher.launch(intent);
    return Unit.INSTANCE;
  }
}
