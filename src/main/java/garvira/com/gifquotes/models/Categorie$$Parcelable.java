/*
 * Carries a Categorie through an Android Parcel. GifsFragment.newInstance stores its category this
 * way with Parcels.wrap, and onCreate gets it back with Parcels.unwrap. Each new Categorie is
 * written as an identity number and then image, name, _id and tag. read rebuilds it in that order,
 * or returns the instance already made for a known number.
 */
package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Categorie$$Parcelable implements Parcelable, ParcelWrapper<Categorie> {
    public static final CategorieParcelableCreator CREATOR = new CategorieParcelableCreator();
    private Categorie categorie;

    public Categorie$$Parcelable(Categorie categorie) {
        this.categorie = categorie;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.categorie, parcel, flags, new IdentityCollection());
    }

    public static void write(Categorie categorie, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 from getKey means this Categorie has not been written in this pass;
        // otherwise only its number goes out.
        int identity = identityMap.getKey(categorie);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(categorie));
            // The order image, name, _id, tag must match the reads in read position for position.
            // GifsFragment depends on _id surviving, because fetchGifs sends it.
            parcel.writeString(categorie.image);
            parcel.writeString(categorie.name);
            parcel.writeString(categorie._id);
            parcel.writeString(categorie.tag);
        }

    }

    public int describeContents() {
        return 0;
    }

    public Categorie getParcel() {
        return this.categorie;
    }

    public static Categorie read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Categorie result;
        if(identityMap.containsKey(identity)) {
            // Reaching this point aborts deserialization with ParcelerRuntimeException, and the
            // message names the likely cause.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = identityMap.get(identity);
        } else {
            // The reservation is filled with the new Categorie at once, so a later reference to
            // this number in the same read returns this same object.
            int reservation = identityMap.reserve();
            result = new Categorie();
            identityMap.put(reservation, result);
            result.image = parcel.readString();
            result.name = parcel.readString();
            result._id = parcel.readString();
            result.tag = parcel.readString();
        }

        return result;
    }

    public static final class CategorieParcelableCreator implements Creator<Categorie$$Parcelable> {
        public CategorieParcelableCreator() {
        }

        public Categorie$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a new IdentityCollection, matching writeToParcel.
            return new Categorie$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Categorie$$Parcelable[] newArray(int size) {
            return new Categorie$$Parcelable[size];
        }
    }
}
