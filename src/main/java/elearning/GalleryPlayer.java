/*
 * Shows the inherited resource's list as an image gallery. onCreate checks the resource, inflates
 * the layout and hands GalleryPlayerContent an adapter. The adapter decodes one bitmap per entry
 * of resource.resources through ResourceFactory and getPath, and writes a "current/total" counter
 * into the tips view as each image view is built. The nested AnimationControler holds a pair of
 * 400 ms alpha fades for showing or hiding a view.
 */
package elearning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import config.ResourceFactory;

import elearning.player.component.GalleryPlayerContent;

/**
 * 图片查看器。
 */
public class GalleryPlayer extends CustomPlayerFrame {

    private GalleryPlayerContent mGalleryPlayerContent;
    private TextView tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a resource the activity shows a close dialog and returns before setContentView,
        // so the gallery and tips fields stay null.
        if (resource == null) {
            showCloseDialog("文件格式不正确！");
            return;
        }

        setContentView(R.layout.player_gallery);

        mGalleryPlayerContent = (GalleryPlayerContent) findViewById(R.id.gallery_player_content);

        updateTitleBarStyle(resource.title);

        tips = (TextView) findViewById(R.id.gallery_player_tips);

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A bitmap is decoded and the counter updated only when a new ImageView is
                // created; a passed-in convertView is returned as it is.
                if (convertView == null) {
                    ImageView v = new ImageView(GalleryPlayer.this);
                    v.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

                    Bitmap bitmap = null;
                    try {
                        // Any failure while loading or decoding is printed and leaves bitmap null,
                        // so the view is given no image.
                        bitmap = BitmapFactory.decodeStream(ResourceFactory.loadFile(getPath(resource.resources[position].content)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    v.setImageBitmap(bitmap);

                    // The counter is one-based: position 2 of a five-entry list shows "3/5".
                    tips.setText(((position + 1) + "/" + resource.resources.length));

                    convertView = v;
                }
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // A null resources array gives zero items, so the gallery is empty.
                return resource.resources == null ? 0 : resource.resources.length;
            }
        };
        mGalleryPlayerContent.setAdapter(adapter);
    }

    class AnimationControler {

        private long ANIMATION_DURATION = 400;

        private Animation showAnimation = new AlphaAnimation(0, 1);
        private Animation hideAnimation;

        {

            showAnimation.setDuration(ANIMATION_DURATION);

            hideAnimation = new AlphaAnimation(1, 0);
            hideAnimation.setDuration(ANIMATION_DURATION);
        }

        void show(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                v.startAnimation(showAnimation);
                v.setVisibility(View.VISIBLE);
            }
        }

        void hide(View v) {
            if (v.getVisibility() == View.VISIBLE) {
                v.startAnimation(hideAnimation);
                v.setVisibility(View.INVISIBLE);
            }
        }
    }
}
