/*
 * Holds width and height as floats, which Size$$Parcelable copies in width-then-height order.
 */
package garvira.com.gifquotes.models;

import org.parceler.Parcel;

@Parcel
public class Size extends Base {

    public float height;

    public float width;

    public Size(){

    }

}
