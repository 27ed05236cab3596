/*
 * Renders template-style native ads into one reusable layout for the ad SDK's renderer interface.
 * createView inflates the layout once per renderer, detaches it from any earlier parent and
 * returns it. renderAdView then empties the layout's image area, asks the ad for a media view
 * sized to that area, records the ad in a static field and calls ReflectionManager.showMask before
 * looking at the ad type. For an express ad, the media view fills the whole image area in both
 * directions.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torbelio.xigemaoqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.jcjSdk.ReflectionManager;

public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Cleared at the start of each render; getClickView hands out this same list instance.
     */
    List<View> mClickView = new ArrayList<>();
    Context mContext;
    View mDevelopView;
    int mNetworkFirmId;
    private static CustomNativeAd nativead;

    public NativeDemoRender(Context context) {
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
            // Inflated only on the first call, so later calls reuse the same view along with
            // whatever earlier renders left in its children.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkFirmId = networkFirmId;

        // A view can have only one parent; adding it elsewhere while it is still attached throws
        // IllegalStateException.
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

        //中部广告的图片铺设地
        FrameLayout contentImageArea = view.findViewById(R.id.native_ad_content_image_area);
        contentImageArea.removeAllViews();
        // getWidth is 0 if the area has not been laid out yet, so the media view may be asked for
        // with width 0.
        final View adMediaView = customNativeAd.getAdMediaView(contentImageArea, contentImageArea.getWidth());

        nativead = customNativeAd;
        // 显示遮罩
        ReflectionManager.showMask();

        if (customNativeAd.isNativeExpress()) {
            Log.i("原生demo", "模板渲染");

            // 使用模板渲染，则SDK已经将广告相关元素渲染好，开发者需要将返回的View塞入自己的容器。

            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }

            contentImageArea.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            return;
        }
    }



    public List<View> getClickView() {
        return mClickView;
    }

}
