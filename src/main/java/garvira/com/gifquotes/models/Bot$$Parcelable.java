/*
 * Carries a Bot through an Android Parcel for Parceler as an identity number followed by its five
 * strings. write gives each new Bot a number from the IdentityCollection, then writes fb_id, name,
 * _id, avatar and desc. A Bot already written in the same pass is stored as its number alone. read
 * reverses this, building a new Bot or returning the one already made for that number.
 */
package garvira.com.gifquotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Bot$$Parcelable implements Parcelable, ParcelWrapper<Bot> {
    public static final BotParcelableCreator CREATOR = new BotParcelableCreator();
    private Bot bot;

    public Bot$$Parcelable(Bot bot) {
        this.bot = bot;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.bot, parcel, flags, new IdentityCollection());
    }

    /**
     * A first write stores the number and then all five strings, while a repeat writes just the
     * number. read therefore reads strings only after a number it has not seen.
     */
    public static void write(Bot bot, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(bot);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(bot));
            // This string order must match the reads in read exactly, because a Parcel holds
            // values by position. Swapping name and _id on this side alone would load each into
            // the other field.
            parcel.writeString(bot.fb_id);
            parcel.writeString(bot.name);
            parcel.writeString(bot._id);
            parcel.writeString(bot.avatar);
            parcel.writeString(bot.desc);
        }

    }

    public int describeContents() {
        return 0;
    }

    public Bot getParcel() {
        return this.bot;
    }

    public static Bot read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Bot result;
        if(identityMap.containsKey(identity)) {
            // Reaching this point aborts the whole read with ParcelerRuntimeException.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            result = identityMap.get(identity);
        } else {
            // The new Bot is stored under its number before its strings are read. A null field,
            // written with writeString, comes back as null from readString.
            int reservation = identityMap.reserve();
            result = new Bot();
            identityMap.put(reservation, result);
            result.fb_id = parcel.readString();
            result.name = parcel.readString();
            result._id = parcel.readString();
            result.avatar = parcel.readString();
            result.desc = parcel.readString();
        }

        return result;
    }

    public static final class BotParcelableCreator implements Creator<Bot$$Parcelable> {
        public BotParcelableCreator() {
        }

        public Bot$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level Bot read gets a fresh IdentityCollection, like writeToParcel.
            return new Bot$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Bot$$Parcelable[] newArray(int size) {
            return new Bot$$Parcelable[size];
        }
    }
}
