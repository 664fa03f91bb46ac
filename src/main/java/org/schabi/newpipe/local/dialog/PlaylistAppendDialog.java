/*
 * A dialog for adding its streams to a named local playlist. All playlists live in one
 * SharedPreferences string: a Gson JSON map from name to list of streams. onCreateDialog lists a
 * create entry followed by the existing names. Choosing a name, or entering a new one, calls
 * append, which reads the whole map, merges the streams in and writes the whole map back.
 * getPlaylists and append are static, so other code can use the same store without opening the
 * dialog.
 */
package org.schabi.newpipe.local.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

// Lets the user add streams to a local playlist, stored as one Gson string in SharedPreferences.
public class PlaylistAppendDialog extends DialogFragment {
    private static final String PREFS = "local_playlists";
    private static final String KEY = "playlists";
    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson rebuilds a
     * LinkedHashMap whose lists hold StreamInfoItem objects. A LinkedHashMap keeps the order of
     * the names across the round trip.
     */
    private static final Type TYPE = new TypeToken<LinkedHashMap<String, List<StreamInfoItem>>>() {
    }.getType();

    /**
     * Filled only by fromStreamInfoItems. It is not put in arguments or saved state.
     */
    private final ArrayList<StreamInfoItem> items = new ArrayList<>();

    public static PlaylistAppendDialog fromStreamInfoItems(List<StreamInfoItem> items) {
        PlaylistAppendDialog dialog = new PlaylistAppendDialog();
        // Copies the references into this dialog's own list, so a later change to the caller's
        // list does not alter what is added.
        dialog.items.addAll(items);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        // Index 0 is always the create entry, so names.get(which) gives the chosen playlist
        // directly. For example, with playlists A and B the names list is [create, A, B], and a
        // tap at index 2 gives B.
        List<String> names = new ArrayList<>();
        names.add("Create new playlist");
        names.addAll(getPlaylists(context).keySet());
        return new AlertDialog.Builder(context)
                .setTitle("Add to playlist")
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    if (which == 0) {
                        showCreateDialog(context);
                    } else {
                        add(context, names.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void showCreateDialog(Context context) {
        EditText nameInput = new EditText(context);
        nameInput.setHint("Playlist name");
        new AlertDialog.Builder(context)
                .setTitle("Create new playlist")
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String name = nameInput.getText().toString().trim();
                    // The name is trimmed and a blank one is ignored. A name that already exists
                    // appends to that playlist rather than making a second one.
                    if (!name.isEmpty()) add(context, name);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void add(Context context, String name) {
        append(context, name, items);
        Toast.makeText(context, "Added to " + name, Toast.LENGTH_SHORT).show();
    }

    // Playlist name -> items, in creation order.
    public static Map<String, List<StreamInfoItem>> getPlaylists(Context context) {
        // Null when nothing has been saved yet.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        Map<String, List<StreamInfoItem>> playlists = json == null ? null : new Gson().fromJson(json, TYPE);
        // A missing key and a null parse result both give a new empty map, so callers never
        // receive null.
        return playlists == null ? new LinkedHashMap<>() : playlists;
    }

    // Creates the playlist when missing; a stream whose url is already in it is skipped.
    public static void append(Context context, String name, List<StreamInfoItem> newItems) {
        Map<String, List<StreamInfoItem>> playlists = getPlaylists(context);
        List<StreamInfoItem> list = playlists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            playlists.put(name, list);
        }
        for (StreamInfoItem item : newItems) {
            boolean present = false;
            // Every new item is checked against the whole stored list, using Objects.equals on
            // urls. Because additions go into the same list, a repeat inside newItems is skipped
            // too. For example, stored [a] plus new [a, b, b] gives [a, b].
            for (StreamInfoItem old : list) present |= Objects.equals(old.getUrl(), item.getUrl());
            if (!present) list.add(item);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getPlaylists already sees the change.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(playlists, TYPE)).apply();
    }
}
