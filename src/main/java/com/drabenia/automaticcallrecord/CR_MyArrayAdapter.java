/*
 * Binds an array of recording file names from one directory to list rows, each showing a label, a
 * call-direction icon, a format icon, the playback length and the file's last-modified time.
 * getView reuses rows through ViewHolder and then branches on the name. Names longer than 14
 * characters that start with Incoming_Call or Outgoing_Call get a trimmed label and a matching
 * direction icon; all other names show in full with the incoming icon. For every row the file is
 * opened with MediaPlayer to read its duration. The duration and time text are also written to
 * CR_SharedData, which therefore holds the values of the row bound last.
 */
package com.drabenia.automaticcallrecord;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.automaticcallrecord.help.CR_SharedData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class CR_MyArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] names;
    /**
     * Directory the names are relative to; each lookup joins it to a name with a slash.
     */
    private final String path;

    /**
     * names is also handed to ArrayAdapter, so the row count is names.length.
     */
    public CR_MyArrayAdapter(Context context, String[] names,String path) {
        super(context, R.layout.cr_list_items, names);
        this.context = context;
        this.names = names;
        this.path = path;
    }

    /**
     * Caches the six child views of one row. It is stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView imageViewInOut;
        public ImageView imageViewFileFormat;
        public TextView duration;
        public TextView dateTime;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no row is available for reuse, so a new one is inflated and given a
        // holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cr_list_items, null, true);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.label);
            viewHolder.imageView = view.findViewById(R.id.icon);
            viewHolder.imageViewInOut = view.findViewById(R.id.outincall);
            viewHolder.imageViewFileFormat = view.findViewById(R.id.fileformat);
            viewHolder.duration = view.findViewById(R.id.duration);
            viewHolder.dateTime = view.findViewById(R.id.datetime);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String fileName = names[position];
        String fileFormat = getLastThree(fileName);
        // Names of 14 characters or fewer skip the prefix test, because GetLettersFromString and
        // DeleteInOutFromString both need at least that many characters.
        if (fileName.length() > 14) {
            String callPrefix = GetLettersFromString(fileName, 13);
            // Both prefixes are exactly 13 characters, so this test matches only a name that
            // starts with one of them.
            if (callPrefix.contains("Outgoing_Call") || callPrefix.contains("Incoming_Call")) {
                if (callPrefix.contains("Incoming_Call")) {
                    viewHolder.imageViewInOut.setImageResource(R.drawable.incomingcall);
                } else {
                    viewHolder.imageViewInOut.setImageResource(R.drawable.outgoingcall);
                }
                // The last 25 characters are trimmed first, then the 14-character prefix is
                // removed. Example: a 45-character name gives characters 14 to 19.
                viewHolder.textView.setText(DeleteInOutFromString(ReplaceLastTwentyFive(fileName)));
                // If the file can't be read, the duration is 0 and shows as 00:00:00.
                CR_SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(context, path + "/" + fileName));
                CR_SharedData.dateTime = GetFileDate(path + "/" + fileName);
                viewHolder.duration.setText(CR_SharedData.durationMP3);
                viewHolder.dateTime.setText(CR_SharedData.dateTime);

                GetPhoneNumberFromString(fileName);
                // The last three characters pick the format icon; any other ending sets no format
                // icon in this branch.
                if (fileFormat.contains("mp3")) {
                    viewHolder.imageViewFileFormat.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.filemp3));
                } else if (fileFormat.contains("mp4")) {
                    viewHolder.imageViewFileFormat.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.filemp4));
                } else if (fileFormat.contains("3gp")) {
                    viewHolder.imageViewFileFormat.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.file3gp));
                }

                try {
                    viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon));
                } catch (NullPointerException e) {

                }
            } else {
                viewHolder.textView.setText(fileName);
                viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon));
                viewHolder.imageViewInOut.setImageResource(R.drawable.incomingcall);
                CR_SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(context, path + "/" + fileName));
                CR_SharedData.dateTime = GetFileDate(path + "/" + fileName);
                viewHolder.duration.setText(CR_SharedData.durationMP3);
                viewHolder.dateTime.setText(CR_SharedData.dateTime);
            }
        } else {
            viewHolder.textView.setText(fileName);
            viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon));
            viewHolder.imageViewInOut.setImageResource(R.drawable.incomingcall);
            CR_SharedData.durationMP3 = ConvertToHourMinutesSeconds(getDurationOfSoundInMilliseconds(context, path + "/" + fileName));
            CR_SharedData.dateTime = GetFileDate(path + "/" + fileName);
            viewHolder.duration.setText(CR_SharedData.durationMP3);
            viewHolder.dateTime.setText(CR_SharedData.dateTime);
        }
        return view;
    }

    /**
     * Names of three characters or fewer come back whole. For example, "rec.3gp" gives "3gp".
     */
    public String getLastThree(String s) {
        if (s.length() > 3) {
            return s.substring(s.length() - 3);
        } else {
            return s;
        }
    }

    /**
     * Drops the first 14 characters, the length of "Incoming_Call_". For example,
     * "Incoming_Call_123.mp3" has 21 characters, so ReplaceLastTwentyFive keeps it whole and this
     * returns "123.mp3". A shorter string throws.
     */
    public String DeleteInOutFromString(String s) {
        return s.substring(14);
    }

    /**
     * Throws StringIndexOutOfBoundsException when s is shorter than a; getView avoids this with
     * its length test.
     */
    public String GetLettersFromString(String s, int a) {
        return s.substring(0, a);
    }

    /**
     * Takes the text between the last '+' and the last '-'. For example,
     * "Incoming_Call_+123-x.mp3" has '+' at 14 and '-' at 18, giving "123". With no '+' the start
     * becomes 1, and an end before the start throws inside the try, which returns null.
     */
    public String GetPhoneNumberFromString(String s) {
        int start = 0;
        int end = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '+') {
                start = i;
            } else if (s.charAt(i) == '-') {
                end = i;
            }
        }
        ++start;

        try {
            return s.substring(start, end);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks the number up through the PhoneLookup filter, takes the first match's _ID and opens
     * that contact's photo. The manicon drawable is returned when there is no match or no photo
     * stream.
     */
    public Bitmap getFacebookPhoto(String phoneNumber) {
        Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Uri photoUri = null;
        ContentResolver cr = context.getContentResolver();
        Cursor contact = cr.query(phoneUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        if (contact == null || !contact.moveToFirst()) {
            if (contact != null) {
                contact.close();
            }
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon);
        }

        long id = contact.getLong(contact.getColumnIndex(ContactsContract.Contacts._ID));
        contact.close();
        photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);

        if (photoUri == null) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon);
        } else {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, photoUri);
            if (input != null) {
                Bitmap photo = BitmapFactory.decodeStream(input);
                try {
                    input.close();
                } catch (IOException e) {
                }
                return photo;
            } else {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.manicon);
            }
        }
    }

    /**
     * Each unit is taken modulo the next larger one. For example, 3,725,000 ms is 1 h, 62 − 60 = 2
     * min and 3725 − 3720 = 5 s, giving "01:02:05". Hours are not capped, and %02d only pads to
     * two digits.
     */
    public String ConvertToHourMinutesSeconds(long millis) throws ParseException {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    @SuppressWarnings("deprecation")
    public static long getDurationOfSoundInMilliseconds(Context context, Object objectUriOrResourceIdOrPath) {
        MediaPlayer mp = new MediaPlayer();
        long durationInMs = 0;
        try {
            if (objectUriOrResourceIdOrPath.getClass() == Integer.class) {
                AssetFileDescriptor fd = context.getResources().openRawResourceFd((Integer) objectUriOrResourceIdOrPath);
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else if (objectUriOrResourceIdOrPath.getClass() == String.class) {
                mp.setDataSource((String) objectUriOrResourceIdOrPath);
            } else if (objectUriOrResourceIdOrPath.getClass() == File.class) {
                mp.setDataSource(((File) objectUriOrResourceIdOrPath).getAbsolutePath());
            }

            mp.prepare();
            durationInMs = mp.getDuration();
            mp.release();
        } catch (Exception e) {
            mp.release();
            durationInMs = 0;
        } catch (Throwable e) {
            mp.release();
            throw e;
        }
        return durationInMs;
    }

    /**
     * File.lastModified returns 0 for a missing file, so that case formats the epoch. The output
     * uses the device's default locale and time zone.
     */
    public String GetFileDate(String filePath) {
        File file = new File(filePath);
        long lastModDate = file.lastModified();
        SimpleDateFormat smp = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        return smp.format(lastModDate);
    }

    /**
     * Names shorter than 39 characters, with no room for a 14-character call prefix before the
     * last 25, come back unchanged. Example: length 40 keeps the first 15.
     */
    public static String ReplaceLastTwentyFive(String s) {
        int sLength = s.length();
        if (sLength < 39) {
            return s;
        }
        return s.substring(0, sLength - 25);
    }
}
