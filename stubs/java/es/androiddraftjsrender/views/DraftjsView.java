// Stand-in for es.androiddraftjsrender (a Draft.js renderer that no registry serves). It draws a
// Draft.js raw content document ({"blocks": [...], "entityMap": {...}}): one TextView per block,
// with the block's inline styles (BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, COLOR-#rrggbb,
// FONT-SIZE-n, FONT-FAMILY-name from the fonts folder), header sizes, "text-align" and its
// entities as links that call the listener.
package es.androiddraftjsrender.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import es.androiddraftjsrender.entities.DJSEntityData;
import es.androiddraftjsrender.entities.DJSPlaceHolder;

public class DraftjsView extends LinearLayout {

    private static final String COLOR = "COLOR-";
    private static final String FONT_SIZE = "FONT-SIZE-";
    private static final String FONT_FAMILY = "FONT-FAMILY-";

    private String text = "";

    public DraftjsView(Context context) {
        this(context, null);
    }

    public DraftjsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setJsonData(String json, RenderHelper.DraftJsListener listener, Uri fontsUri) {
        setJsonData(json, listener, Collections.<DJSPlaceHolder>emptyList(), fontsUri);
    }

    /**
     * Draws the document, replacing each placeholder's key by its value. Text that is not valid
     * Draft.js JSON draws nothing.
     */
    public void setJsonData(String json, RenderHelper.DraftJsListener listener, List<DJSPlaceHolder> placeHolders, Uri fontsUri) {
        removeAllViews();
        List<String> texts = new ArrayList<>();
        try {
            JSONObject document = new JSONObject(json);
            JSONArray blocks = document.optJSONArray("blocks");
            JSONObject entityMap = document.optJSONObject("entityMap");
            for (int i = 0; blocks != null && i < blocks.length(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                CharSequence blockText = buildBlock(block, entityMap, listener, placeHolders, fontsUri);
                texts.add(blockText.toString());
                addView(createBlockView(block, blockText), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (JSONException | RuntimeException e) {
            removeAllViews();
            texts.clear();
        }
        text = TextUtils.join("\n", texts);
    }

    public String getText() {
        return text;
    }

    public boolean isEmptyText() {
        return TextUtils.isEmpty(text == null ? null : text.trim());
    }

    /**
     * The height the text takes: one line height per line of each block, plus paddings.
     */
    public int getApproximateHeight() {
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                int lines = Math.max(1, textView.getText().toString().split("\n", -1).length);
                height += lines * textView.getLineHeight() + textView.getPaddingTop() + textView.getPaddingBottom();
            }
        }
        return height;
    }

    private TextView createBlockView(JSONObject block, CharSequence blockText) {
        TextView textView = new TextView(getContext());
        textView.setText(blockText);
        JSONObject data = block.optJSONObject("data");
        String align = data != null ? data.optString("text-align", data.optString("textAlign", "")) : "";
        if ("center".equals(align)) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equals(align)) {
            textView.setGravity(Gravity.END);
        } else {
            textView.setGravity(Gravity.START);
        }
        if (blockText instanceof Spanned && ((Spanned) blockText).getSpans(0, blockText.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return textView;
    }

    private CharSequence buildBlock(JSONObject block, JSONObject entityMap, final RenderHelper.DraftJsListener listener,
                                    List<DJSPlaceHolder> placeHolders, Uri fontsUri) throws JSONException {
        SpannableStringBuilder builder = new SpannableStringBuilder(block.optString("text", ""));
        int length = builder.length();

        JSONArray styles = block.optJSONArray("inlineStyleRanges");
        for (int i = 0; styles != null && i < styles.length(); i++) {
            JSONObject range = styles.getJSONObject(i);
            int start = Math.max(0, Math.min(length, range.optInt("offset")));
            int end = Math.max(start, Math.min(length, start + range.optInt("length")));
            Object span = styleSpan(range.optString("style", ""), fontsUri);
            if (span != null && end > start) {
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        JSONArray entities = block.optJSONArray("entityRanges");
        for (int i = 0; entities != null && entityMap != null && i < entities.length(); i++) {
            JSONObject range = entities.getJSONObject(i);
            JSONObject entity = entityMap.optJSONObject(String.valueOf(range.opt("key")));
            int start = Math.max(0, Math.min(length, range.optInt("offset")));
            int end = Math.max(start, Math.min(length, start + range.optInt("length")));
            if (entity != null && end > start) {
                final DJSEntityData entityData = toEntityData(entity);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onDraftJsClick(entityData);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setUnderlineText(true);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        float headerSize = headerSize(block.optString("type", ""));
        if (headerSize > 0 && length > 0) {
            builder.setSpan(new RelativeSizeSpan(headerSize), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (placeHolders != null) {
            for (DJSPlaceHolder placeHolder : placeHolders) {
                if (placeHolder == null || TextUtils.isEmpty(placeHolder.getKey())) continue;
                String value = placeHolder.getValue() != null ? placeHolder.getValue() : "";
                int index = builder.toString().indexOf(placeHolder.getKey());
                while (index >= 0) {
                    builder.replace(index, index + placeHolder.getKey().length(), value);
                    index = builder.toString().indexOf(placeHolder.getKey(), index + value.length());
                }
            }
        }
        return builder;
    }

    private Object styleSpan(String style, Uri fontsUri) {
        switch (style) {
            case "BOLD":
                return new StyleSpan(Typeface.BOLD);
            case "ITALIC":
                return new StyleSpan(Typeface.ITALIC);
            case "UNDERLINE":
                return new UnderlineSpan();
            case "STRIKETHROUGH":
                return new StrikethroughSpan();
            default:
                break;
        }
        try {
            if (style.startsWith(COLOR)) {
                return new ForegroundColorSpan(Color.parseColor(style.substring(COLOR.length())));
            } else if (style.startsWith(FONT_SIZE)) {
                return new AbsoluteSizeSpan(Math.round(Float.parseFloat(style.substring(FONT_SIZE.length()))), true);
            } else if (style.startsWith(FONT_FAMILY)) {
                Typeface typeface = loadFont(style.substring(FONT_FAMILY.length()), fontsUri);
                return typeface != null ? new TypefaceSpan(typeface) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * The font file "<name>.ttf" of the fonts folder, or null when it was not downloaded.
     */
    private Typeface loadFont(String name, Uri fontsUri) {
        if (fontsUri == null || fontsUri.getPath() == null) return null;
        File file = new File(fontsUri.getPath(), name + ".ttf");
        return file.exists() ? Typeface.createFromFile(file) : null;
    }

    private float headerSize(String type) {
        switch (type) {
            case "header-one":
                return 2f;
            case "header-two":
                return 1.5f;
            case "header-three":
                return 1.17f;
            case "header-four":
                return 1f;
            case "header-five":
                return 0.83f;
            case "header-six":
                return 0.67f;
            default:
                return 0f;
        }
    }

    private DJSEntityData toEntityData(JSONObject entity) {
        JSONObject data = entity.optJSONObject("data");
        if (data == null) data = new JSONObject();
        String src = data.has("src") ? data.optString("src") : data.optString("url", null);
        return new DJSEntityData(entity.optString("type", null), data.optBoolean("hasNavigation", false),
                src, data.optString("categoryId", null), data.optString("section", null));
    }
}
