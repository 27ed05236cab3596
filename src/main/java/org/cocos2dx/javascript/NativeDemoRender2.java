/*
 * Renders native ads into a reusable layout with title, description, call-to-action, source, icon,
 * ad logo, media area and a close button. createView inflates the layout once per renderer and
 * detaches it before returning it. renderAdView first moves the close button to a random corner,
 * resets every text and image slot, and then fills the layout. Express ads keep only the ad's own
 * media view and return early; other ads get icon, logo, media, texts, a close handler and a list
 * of views that getClickView returns.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torbelio.xigemaoqiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeDemoRender2 implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Rebuilt on each render; only the self-rendered path adds views, so after an express render
     * it is empty.
     */
    List<View> mClickView = new ArrayList<>(); 
    ImageButton CloseBtn;
    Context mContext;
    View mDevelopView;
    int mNetworkFirmId;
    private static CustomNativeAd nativead;

    public NativeDemoRender2(Context context) {
        mContext = context;
    }

    /**
     * 创建广告View（开发者需要在该方法中集成广告厂商代码，并创建广告View）
     *
     * @param context
     * @param networkFirmId
     * @return
     */
    @Override
    public View createView(Context context, int networkFirmId) {
        // 创建一个View，大多数情况下，你可以通过LayoutInflater找到相应布局，然后通过findViewById找到里面相应的控件
        if (null == mDevelopView) {
            // Inflated on the first call only; later calls return the same view, which is why
            // renderAdView resets its contents before filling them.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item2, null);
        }
        mNetworkFirmId = networkFirmId;

        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }



        return mDevelopView;
    }

    /**
     * 渲染广告View（调用Show广告后，开发者需要在该方法中将有关广告元素（例如：文本、大图、icon、广告logo等），填充到View中）
     *
     * @param view
     * @param customNativeAd
     */
    @Override
    public void renderAdView(View view, final CustomNativeAd customNativeAd) {
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView sourceView = view.findViewById(R.id.native_ad_from);
        FrameLayout contentImageArea = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconImageArea = view.findViewById(R.id.native_ad_image);
        ATNativeImageView adLogoView = view.findViewById(R.id.native_ad_logo);

        //设置关闭按钮位置
        // 获取现有的 LayoutParams
        CloseBtn = view.findViewById(R.id.closeBtn);
        // Null when the button has no layout params yet; then its position stays as it was and
        // only a log line is written.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CloseBtn.getLayoutParams();
// 设置新的 margin
        if (params != null) {
            // 设置新的 margin，顶部 10px，左边距5px
            Random random = new Random();
            // Each corner has equal chance. The bottom corners use AppActivity.heightDp minus 200
            // as the top margin, so with heightDp 900 the button's top sits 700px down.
            int quadrant = random.nextInt(4);  // 生成 0 到 3 的随机数

            switch (quadrant) {
                case 0: // 左上角
                    params.setMargins(5, 10, 0, 0);
                    break;
                case 1: // 右上角
                    params.setMargins(0, 10, 0, 0);                        break;
                case 2: // 左下角
                    params.setMargins(5, AppActivity.heightDp - 200, 0, 0);                        break;
                case 3: // 右下角
                    params.setMargins(0, AppActivity.heightDp - 200, 0, 0);                        break;
            }
            // 应用新的布局参数
            CloseBtn.setLayoutParams(params);
            // The right-hand corners keep a zero left margin, so setX moves them after layout. For
            // example, adViewWidth2 600 puts the left edge at 520px. The left corners clear it.
            if (quadrant == 1 || quadrant == 3) {
                CloseBtn.setX(AppActivity.adViewWidth2 - 80);

            } else {
                // setX works by setting translationX, and the button is reused across renders, so
                // an offset left by an earlier right-corner render would otherwise stay.
                CloseBtn.setTranslationX(0);
            }
        } else {
            Log.i("按钮","空" );
        }


        //原生广告内容所在层复位
        titleView.setText("");
        // The layout is reused, so text, images and the logo of the previous ad are cleared before
        // the new ad is filled in.
        descView.setText("");
        ctaView.setText("");
        sourceView.setText("");
        titleView.setText("");
        contentImageArea.removeAllViews();
        iconImageArea.removeAllViews();
        adLogoView.setImageDrawable(null);

        // May be null; the self-rendered path then falls back to a main image loaded from the ad's
        // URL.
        final View adMediaView = customNativeAd.getAdMediaView(contentImageArea, contentImageArea.getWidth());

        // Static and shared: it holds the latest ad rendered by any instance of this class.
        nativead = customNativeAd;

        // Express ads arrive already drawn, so the layout's own title, description, button, logo
        // and icon are hidden; the early return sets no close handler and leaves mClickView empty.
        if (customNativeAd.isNativeExpress()) {
            Log.i("原生demo", "模板渲染");

            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            adLogoView.setVisibility(View.GONE);
            iconImageArea.setVisibility(View.GONE);

            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }

            contentImageArea.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            return;
        } else {
            Log.i("原生demo", "自定义渲染");

            // Visibility is restored because an earlier express render on this reused layout may
            // have hidden these views.
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            adLogoView.setVisibility(View.VISIBLE);
            iconImageArea.setVisibility(View.VISIBLE);

            // setOnClickListener replaces any earlier listener, so a click destroys the ad from
            // the latest self-rendered call.
            CloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Removes the whole ad view from its parent, then destroys the ad
                        // rendered in this call.
                        if (mDevelopView != null) {
                            // 删除视图
                            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
                            //清除广告
                            customNativeAd.destroy();
                        }

                }
            });
        }

        View adiconView = customNativeAd.getAdIconView();
        ATNativeImageView mIconImageView = new ATNativeImageView(mContext);
        // Without an icon view from the ad, an image view loads the icon URL and joins the click
        // list; an icon view the ad supplies is added as is and not registered.
        if (adiconView == null) {
            iconImageArea.addView(mIconImageView);
            mIconImageView.setImage(customNativeAd.getIconImageUrl());
            mClickView.add(mIconImageView);
        } else {
            Log.i("原生demo", "adiconView");

            iconImageArea.addView(adiconView);
        }

        // adLogoView是一个ATNativeImageView
        if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
            // Uses the ad's own choice icon when it has a URL, otherwise the bundled ad_logo
            // drawable.
            adLogoView.setImage(customNativeAd.getAdChoiceIconUrl());
        } else {
            adLogoView.setImageResource(R.drawable.ad_logo);
        }

// 大图区域
        if (adMediaView != null) {
            // The ad's media view wraps its height, while the fallback main image fills the area
            // both ways and joins the click list.
            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }

            contentImageArea.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ATNativeImageView mMainImageView = new ATNativeImageView(mContext);
            mMainImageView.setImage(customNativeAd.getMainImageUrl());
            FrameLayout.LayoutParams mainImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMainImageView.setLayoutParams(mainImageLayoutParams);
            contentImageArea.addView(mMainImageView, mainImageLayoutParams);
            mClickView.add(mMainImageView);
        }

// 各种文本内容
        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());
        ctaView.setText(customNativeAd.getCallToActionText());

// sourceView
        if (!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
            sourceView.setText(customNativeAd.getAdFrom() != null ? customNativeAd.getAdFrom() : "");
            sourceView.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the source line out of the layout when the ad has no source text, rather
            // than leaving an empty gap.
            sourceView.setVisibility(View.GONE);
        }


        // 将各种View添加到mClickView
        mClickView.add(titleView);
        // Example: if the ad supplies both an icon view and a media view, the list ends up holding
        // just these three text views.
        mClickView.add(descView);
        mClickView.add(ctaView);
    }

    public List<View> getClickView() {
        return mClickView;
    }

}
