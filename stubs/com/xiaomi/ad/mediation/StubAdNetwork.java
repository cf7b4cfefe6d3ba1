package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in only, not part of the Xiaomi mediation SDK: it plays the ad network that the SDK's
 * stand-ins ask. A test or try sets what each placement (tag id) serves; a placement with nothing
 * set answers with a no-fill error. Every answer is posted to the main thread, as the SDK answers.
 * Loads, shows, clicks and destroys are logged under the tag "StubAdNetwork".
 */
public final class StubAdNetwork {
    public static final String TAG = "StubAdNetwork";
    public static final int NO_FILL = 204;

    private static final Map<String, Object> served = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** One served ad: its texts and image URLs. */
    public static final class Ad {
        public final String title;
        public final String description;
        public final String brand;
        public final List<MMAdImage> images = new ArrayList<>();

        Ad(String title, String description, String brand, String[] imageUrls) {
            this.title = title;
            this.description = description;
            this.brand = brand;
            for (String url : imageUrls) {
                images.add(new MMAdImage(url));
            }
        }
    }

    /** From now on the placement serves one ad with these texts and images. */
    public static void serve(String tagId, String title, String description, String brand, String... imageUrls) {
        served.put(tagId, new Ad(title, description, brand, imageUrls));
    }

    /** From now on every load of the placement fails with this error. */
    public static void fail(String tagId, int errorCode, String errorMessage) {
        served.put(tagId, new MMAdError(errorCode, errorMessage));
    }

    /** Forgets what every placement serves. */
    public static void reset() {
        served.clear();
    }

    /** Answers a load of the placement on the main thread, with its ad or its error. */
    public static void answer(String tagId, Consumer<Ad> onAd, Consumer<MMAdError> onError) {
        final Object answer = served.get(tagId);
        log("load " + tagId);
        main.post(() -> {
            if (answer instanceof Ad) {
                onAd.accept((Ad) answer);
            } else {
                onError.accept(answer != null ? (MMAdError) answer : new MMAdError(NO_FILL, "no ad for " + tagId));
            }
        });
    }

    /** A plain placeholder for a shown ad: its title, which takes clicks, and a close button. */
    public static View placeholder(Context context, Ad ad, Runnable onClick, Runnable onClose) {
        LinearLayout box = new LinearLayout(context);
        box.setBackgroundColor(Color.rgb(21, 101, 192));
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setText(ad.title);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        title.setOnClickListener(v -> {
            log("click " + ad.title);
            onClick.run();
        });
        Button close = new Button(context);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        box.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(close);
        log("show " + ad.title);
        return box;
    }

    /** Shows the placeholder over the activity; its close button dismisses it, then calls onClose. */
    public static Dialog showOver(Activity activity, Ad ad, Runnable onClick, Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, ad, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }

    public static void log(String what) {
        Log.i(TAG, what);
    }
}
