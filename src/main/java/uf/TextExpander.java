package uf;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import ae.Analytics;
import lk.ikman.R;
import rf.StringResources;

public final class TextExpander {

    private TextExpander() {
    }

    /** The web address of the path, which starts with "/". */
    public static String buildWebUrl(String path) {
        return StringResources.getString(R.string.web_base_url) + path;
    }

    /**
     * Shows the text in textView, hiding the container when it is empty. Text longer than maxLines
     * is collapsed behind seeMore, which toggles it (animating the lines over duration ms),
     * tracks category/action on expand and scrolls back to the container on collapse.
     */
    public static void setupExpandableText(final ScrollView scrollView, final View container, final TextView textView,
                                           final View divider, final TextView seeMore, String text, final int maxLines,
                                           final int duration, final String category, final String action) {
        if (TextUtils.isEmpty(text)) {
            ViewUtils.setVisible(container, false);
            return;
        }
        textView.setText(text);

        // The line count is known only after layout.
        textView.post(() -> {
            final int lineCount = textView.getLineCount();
            final boolean expandable = lineCount > maxLines;
            ViewUtils.setVisibility(expandable ? View.VISIBLE : View.GONE, divider, seeMore);
            if (!expandable) {
                return;
            }
            textView.setMaxLines(maxLines);
            seeMore.setText(StringResources.getString(R.string.ad_detail_see_more));
            final boolean[] expanded = {false};
            seeMore.setOnClickListener(view -> {
                expanded[0] = !expanded[0];
                ObjectAnimator.ofInt(textView, "maxLines", expanded[0] ? maxLines : lineCount, expanded[0] ? lineCount : maxLines)
                        .setDuration(duration)
                        .start();
                seeMore.setText(StringResources.getString(expanded[0] ? R.string.ad_detail_see_less : R.string.ad_detail_see_more));
                if (expanded[0]) {
                    Analytics.trackEvent(category, action);
                } else {
                    scrollView.smoothScrollTo(0, container.getTop());
                }
            });
        });
    }
}
