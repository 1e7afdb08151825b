/*
 * Plain record of five public strings that Bot$$Parcelable copies field by field.
 */
package garvira.com.gifquotes.models;

import org.parceler.Parcel;

@Parcel
public class Bot extends Base {
    public Bot(){

    }

    public String fb_id;
    public String name;
    public String _id;
    public String avatar;
    public String desc;
}
