/*
 * Carries a Gif through an Android Parcel as an identity number followed by its fields. Its Size
 * is written inline through Size$$Parcelable, and its bg array is written as a length-prefixed run
 * of ints. The same IdentityCollection is passed to the Size calls, so a Size shared by two Gifs
 * in one pass is written once and read back as one shared object. read takes the values in exactly
 * the order write puts them.
 */
package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Gif$$Parcelable implements Parcelable, ParcelWrapper<Gif> {
    public static final GifParcelableCreator CREATOR = new GifParcelableCreator();
    private Gif gif;

    public Gif$$Parcelable(Gif gif) {
        this.gif = gif;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.gif, parcel, flags, new IdentityCollection());
    }

    public static void write(Gif gif, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(gif);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(gif));
            parcel.writeString(gif.mp4);
            // Nested write into the same identityMap: the first time, it writes the Size's number
            // and its two floats; after that, only its number.
            Size$$Parcelable.write(gif.size, parcel, flags, identityMap);
            parcel.writeString(gif.gif);
            // A null array is marked with length -1 so read can tell it from an empty one. Null
            // writes -1, {} writes 0, and {12, 34, 56} writes 3, 12, 34, 56.
            if(gif.bg == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(gif.bg.length);
                for(int value : gif.bg) {
                    parcel.writeInt(value);
                }
            }

            parcel.writeString(gif.last_frame);
            parcel.writeString(gif.author);
            parcel.writeString(gif._id);
            parcel.writeString(gif.source);
            parcel.writeString(gif.text);
        }

    }

    public int describeContents() {
        return 0;
    }

    public Gif getParcel() {
        return this.gif;
    }

    public static Gif read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Gif result;
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            result = new Gif();
            identityMap.put(reservation, result);
            result.mp4 = parcel.readString();
            // Must sit at the same position as in write, between mp4 and gif, or every later field
            // would be read from the wrong place.
            result.size = Size$$Parcelable.read(parcel, identityMap);
            result.gif = parcel.readString();
            int bgLength = parcel.readInt();
            int[] bg;
            // A negative length, which write only produces as -1 for null, restores a null bg. A
            // length of 0 gives an empty array.
            if(bgLength < 0) {
                bg = null;
            } else {
                bg = new int[bgLength];

                for(int index = 0; index < bgLength; ++index) {
                    bg[index] = parcel.readInt();
                }
            }

            result.bg = bg;
            result.last_frame = parcel.readString();
            result.author = parcel.readString();
            result._id = parcel.readString();
            result.source = parcel.readString();
            result.text = parcel.readString();
        }

        return result;
    }

    public static final class GifParcelableCreator implements Creator<Gif$$Parcelable> {
        public GifParcelableCreator() {
        }

        public Gif$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level Gif read starts with a fresh IdentityCollection.
            return new Gif$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Gif$$Parcelable[] newArray(int size) {
            return new Gif$$Parcelable[size];
        }
    }
}
