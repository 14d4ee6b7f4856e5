package com.motorola.gamemode.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.gamemode.R;
import logging.DebugLog;
import app.callbacks.DisplayUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

@Metadata(d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\0 *2\u00020\u00012\u00020\u0002:\u0001*B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0019\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0002\u0010\bB!\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\u0006\u0010\u0016\u001a\u00020\rJ\n\u0010\u0017\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0018\u001a\u00020\rH\u0016J\b\u0010\u0019\u001a\u00020\rH\u0016J\u0012\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0016J\u0012\u0010\u001e\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0016J\u0010\u0010\u001f\u001a\u00020\u001b2\u0006\u0010 \u001a\u00020\nH\u0016J\u000e\u0010!\u001a\u00020\u001b2\u0006\u0010\"\u001a\u00020\u0013J\u000e\u0010#\u001a\u00020\u001b2\u0006\u0010\f\u001a\u00020\rJ\b\u0010$\u001a\u00020\u001bH\u0016J\u0010\u0010%\u001a\u00020\u001b2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010&\u001a\u00020\u001bH\u0016J\u0010\u0010'\u001a\u00020\u001b2\u0006\u0010(\u001a\u00020\rH\u0016J\u0010\u0010)\u001a\u00020\u001b2\u0006\u0010\u0015\u001a\u00020\rH\u0016R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006+"},
        d2 = {"Lcom/motorola/gamemode/overlay/TutorialView;", "Landroid/widget/LinearLayout;", "Lcom/motorola/gamemode/overlay/IOverlaySettings;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "isLeft", "", "mCurrentScale", "", "mScale", "mScaleFactor", "name", "", "stateON", "visible", "getIsLeft", "getName", "isStateOn", "isVisible", "setButtonBackground", "", "drawable", "Landroid/graphics/drawable/Drawable;", "setButtonIcon", "setButtonTintColor", "color", "setDescription", "desc", "setDirection", "setIconSize", "setName", "setScale", "setStateON", "on", "setVisible", "Companion", "GameMode_release"}, k = 1, mv = {1, 1, 15})
public final class TutorialView extends LinearLayout implements IOverlaySettings {
   private float mCurrentScale;
   private float mScale;
   private float mScaleFactor;
   private boolean isLeft = true;
   private String name;
   private boolean stateON = true;
   private boolean visible;
   private HashMap viewCache;

   static {
      new Companion(null);
      DebugLog.getTag();
   }

   public TutorialView(Context context) {
      this(context, null);
   }

   public TutorialView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setOrientation(0);
   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view;
      View cachedView = (View)this.viewCache.get(id);
      if (cachedView == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      } else {
         view = cachedView;
      }

      return view;
   }

   @Override
   public boolean isStateOn() {
      return this.stateON;
   }

   @Override
   public void setScale() {
      Context context = this.getContext();
      Resources resources = context.getResources();
      this.mCurrentScale = resources.getDisplayMetrics().density;
      this.mScale = DisplayUtils.getDensityDpi() / 160.0F;
      this.mScaleFactor = this.mScale / this.mCurrentScale;
   }

   public void setIconSize() {
      float size = this.mScale * 40.0F;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)size, (int)size);
      ImageView iconView = (ImageView)this.findViewById(R.id.setting_icon);
      iconView.setLayoutParams(params);
      if (iconView.getDrawable() != null) {
         Drawable image = iconView.getDrawable();
         image.mutate();
         Bitmap bitmap = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         // Pad the icon so the scaled drawable sits centred in the square view
         int padding = (int)Math.min((size - canvas.getWidth() * this.mScaleFactor) / 2.0F, (size - canvas.getHeight() * this.mScaleFactor) / 2.0F);
         iconView.setPadding(padding, padding, padding, padding);
      }
   }

   public final boolean getIsLeft() {
      return this.isLeft;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public boolean isVisible() {
      return this.visible;
   }

   @Override
   public void setButtonBackground(Drawable drawable) {
      View iconView = this.findViewById(R.id.setting_icon);
      ((ImageView)iconView).setBackground(drawable);
      this.setIconSize();
   }

   @Override
   public void setButtonIcon(Drawable drawable) {
      ((ImageView)this.findViewById(R.id.setting_icon)).setImageDrawable(drawable);
      this.setIconSize();
   }

   @Override
   public void setButtonTintColor(int color) {
      ((ImageView)this.findViewById(R.id.setting_icon)).setColorFilter(color);
   }

   public final void setDescription(String desc) {
      TextView leftView = (TextView)this.findCachedView(R.id.setting_desc_left);
      leftView.setText(desc);
      TextView rightView = (TextView)this.findCachedView(R.id.setting_desc_right);
      rightView.setText(desc);
      Context context = this.getContext();
      Resources resources = context.getResources();
      float scaledDensity = resources.getDisplayMetrics().scaledDensity;
      float textSize = this.mScale / scaledDensity * 14.0F;
      leftView = (TextView)this.findCachedView(R.id.setting_desc_left);
      leftView.setTextSize(textSize);
      rightView = (TextView)this.findCachedView(R.id.setting_desc_right);
      rightView.setTextSize(textSize);
   }

   public final void setDirection(boolean isLeft) {
      this.isLeft = isLeft;
      int descriptionId;
      if (isLeft) {
         TextView view = (TextView)this.findCachedView(R.id.setting_desc_right);
         view.setVisibility(View.VISIBLE);
         view = (TextView)this.findCachedView(R.id.setting_desc_left);
         view.setVisibility(View.GONE);
         descriptionId = R.id.setting_desc_right;
      } else {
         TextView view = (TextView)this.findCachedView(R.id.setting_desc_right);
         view.setVisibility(View.GONE);
         view = (TextView)this.findCachedView(R.id.setting_desc_left);
         view.setVisibility(View.VISIBLE);
         descriptionId = R.id.setting_desc_left;
      }

      ((TextView)this.findCachedView(descriptionId)).setShadowLayer(2.0F, 0.0F, 0.0F, this.getContext().getColor(R.color.shadow_color));
   }

   @Override
   public void setName(String name) {
      this.name = name;
   }

   @Override
   public void setStateON(boolean on) {
      this.stateON = on;
   }

   @Override
   public void setVisible(boolean visible) {
      this.visible = visible;
      TextView leftView = (TextView)this.findCachedView(R.id.setting_desc_left);
      short visibility;
      if (visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      leftView.setVisibility(this.isLeft ? View.GONE : visibility);
      TextView rightView = (TextView)this.findCachedView(R.id.setting_desc_right);
      leftView = (TextView)this.findCachedView(R.id.setting_desc_left);
      rightView.setVisibility(this.isLeft ? visibility : View.GONE);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
