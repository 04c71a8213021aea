package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The common screen of the stand-ins for the maker's other modules (editor, beauty, cut-out,
 * collage, ...), which are not in this project: it shows the module's name (the activity's label),
 * the photos it was given, and a Done button that returns.
 */
public class StandInActivity extends Activity {

    /** The photos a stand-in is opened with. */
    public static final String EXTRA_PATHS = "stand_in_image_paths";

    /** Opens a stand-in with the given photos. */
    protected static Intent intent(Activity activity, Class<? extends Activity> target, List<String> paths) {
        Intent intent = new Intent(activity, target);
        intent.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
        return intent;
    }

    protected static void open(Activity activity, Class<? extends Activity> target, String path) {
        activity.startActivity(intent(activity, target, Collections.singletonList(path)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(20);
        root.addView(title);
        root.addView(createContent(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    /** The photos this screen was given. */
    protected List<String> paths() {
        List<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        return paths != null ? paths : new ArrayList<String>();
    }

    /** Shows each photo that decodes. */
    protected View createContent() {
        LinearLayout photos = new LinearLayout(this);
        photos.setOrientation(LinearLayout.VERTICAL);
        for (String path : paths()) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            photos.addView(image);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(photos);
        return scroll;
    }

    protected void onDone() {
        setResult(RESULT_OK);
        finish();
    }
}
