package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /**  Specifies the background color for the card. 
@attr ref androidx.cardview.R.styleable#CardView_cardBackgroundColor
*/
    public static final int cardBackgroundColor = 2130903132;

    /**  Specifies the corner radius for the card. 
@attr ref androidx.cardview.R.styleable#CardView_cardCornerRadius
*/
    public static final int cardCornerRadius = 2130903133;

    /**  Specifies the z-axis value for the card. 
@attr ref androidx.cardview.R.styleable#CardView_cardElevation
*/
    public static final int cardElevation = 2130903134;

    /**  Specifies the maximum z-axis value for the card. 
@attr ref androidx.cardview.R.styleable#CardView_cardMaxElevation
*/
    public static final int cardMaxElevation = 2130903135;

    /**  Whether CardView should add extra padding to content to avoid overlaps with rounded corners on API 20 and below. 
@attr ref androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap
*/
    public static final int cardPreventCornerOverlap = 2130903136;

    /**  Whether CardView adds additional padding on API v21 and above to have the same dimensions and shadow padding as API v20 and below. 
@attr ref androidx.cardview.R.styleable#CardView_cardUseCompatPadding
*/
    public static final int cardUseCompatPadding = 2130903137;

    /**  Default style for CardView. 
*/
    public static final int cardViewStyle = 2130903138;

    /**  Inner padding between the edges of the Card and children of the CardView. 
@attr ref androidx.cardview.R.styleable#CardView_contentPadding
*/
    public static final int contentPadding = 2130903200;

    /**  Inner padding between the bottom edge of the Card and children of the CardView. 
@attr ref androidx.cardview.R.styleable#CardView_contentPaddingBottom
*/
    public static final int contentPaddingBottom = 2130903201;

    /**  Inner padding between the left edge of the Card and children of the CardView. 
@attr ref androidx.cardview.R.styleable#CardView_contentPaddingLeft
*/
    public static final int contentPaddingLeft = 2130903202;

    /**  Inner padding between the right edge of the Card and children of the CardView. 
@attr ref androidx.cardview.R.styleable#CardView_contentPaddingRight
*/
    public static final int contentPaddingRight = 2130903203;

    /**  Inner padding between the top edge of the Card and children of the CardView. 
@attr ref androidx.cardview.R.styleable#CardView_contentPaddingTop
*/
    public static final int contentPaddingTop = 2130903204;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131034154;

    public static final int cardview_light_background = 2131034155;

    public static final int cardview_shadow_end_color = 2131034156;

    public static final int cardview_shadow_start_color = 2131034157;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131099729;

    /**  Default CardView z-axis value.
 */
    public static final int cardview_default_elevation = 2131099730;

    /**  Default CardView corner radius.
 */
    public static final int cardview_default_radius = 2131099731;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131623947;

    public static final int CardView = 2131624132;

    public static final int CardView_Dark = 2131624133;

    public static final int CardView_Light = 2131624134;

    private style() {}
  }

  public static final class styleable {
    /**  Attributes that can be used with a CardView.
*/
    public static final int[] CardView = {
      16843071, 16843072, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop 
    };

    /**  The minimum height the view can be.

@attr name android:minHeight
*/
    public static final int CardView_android_minHeight = 1;

    /**  The minimum width the view can be.

@attr name android:minWidth
*/
    public static final int CardView_android_minWidth = 0;

    /**  
Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>". 

@attr description
     Specifies the background color for the card. 
     
@attr name androidx.cardview:cardBackgroundColor
*/
    public static final int CardView_cardBackgroundColor = 2;

    /**  
@attr description
     Specifies the corner radius for the card. 
     
@attr name androidx.cardview:cardCornerRadius
*/
    public static final int CardView_cardCornerRadius = 3;

    /**  
@attr description
     Specifies the z-axis value for the card. 
     
@attr name androidx.cardview:cardElevation
*/
    public static final int CardView_cardElevation = 4;

    /**  
@attr description
     Specifies the maximum z-axis value for the card. 
     
@attr name androidx.cardview:cardMaxElevation
*/
    public static final int CardView_cardMaxElevation = 5;

    /**  
Must be a boolean value, either "<code>true</code>" or "<code>false</code>". 

@attr description
     Whether CardView should add extra padding to content to avoid overlaps
     with rounded corners on API 20 and below. 
@attr name androidx.cardview:cardPreventCornerOverlap
*/
    public static final int CardView_cardPreventCornerOverlap = 6;

    /**  
Must be a boolean value, either "<code>true</code>" or "<code>false</code>". 

@attr description
     Whether CardView adds additional padding on API v21 and above to have the same
     dimensions and shadow padding as API v20 and below. 
@attr name androidx.cardview:cardUseCompatPadding
*/
    public static final int CardView_cardUseCompatPadding = 7;

    /**  
@attr description
     Inner padding between the edges of the Card and children of the
     CardView. 
@attr name androidx.cardview:contentPadding
*/
    public static final int CardView_contentPadding = 8;

    /**  
@attr description
     Inner padding between the bottom edge of the Card and children of the
     CardView. 
@attr name androidx.cardview:contentPaddingBottom
*/
    public static final int CardView_contentPaddingBottom = 9;

    /**  
@attr description
     Inner padding between the left edge of the Card and children of the
     CardView. 
@attr name androidx.cardview:contentPaddingLeft
*/
    public static final int CardView_contentPaddingLeft = 10;

    /**  
@attr description
     Inner padding between the right edge of the Card and children of the
     CardView. 
@attr name androidx.cardview:contentPaddingRight
*/
    public static final int CardView_contentPaddingRight = 11;

    /**  
@attr description
     Inner padding between the top edge of the Card and children of the
     CardView. 
@attr name androidx.cardview:contentPaddingTop
*/
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
