package com.cynodex.dropx.ui.save;

import com.cynodex.dropx.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

/**
 * Persists one GameData as Base64-encoded JSON text, both to a local file and through Settings as
 * saved game "80". load tries the file, then the Settings copy, and finally creates reset data and
 * saves it. getData returns null until load has run.
 */
public final class SaveManager
{
    private FileHandle file;
    private GameData data;
    private boolean encoded;

    public SaveManager(final boolean encoded)
    {
        file = Gdx.files.local("bin/data.json");
        // the argument is ignored; saves are always Base64-encoded
        this.encoded = true;
    }

    /**
     * Reads the local file first, then the string from Settings.getSavedGame("80"), then builds a reset GameData.
     */
    public final void load()
    {
        if (file != null && file.exists())
        {
            Json json = new Json();
            if (encoded) {
                // The file text is Base64-decoded before parsing, matching what save writes.
                data = json.fromJson(GameData.class, Base64Coder.decodeString(file.readString()));
            } else {
                data = json.fromJson(GameData.class, file.readString());
            }
        }
        // Falls back when no file was read. Because the check is on data, a repeated load with no
        // file keeps whatever data an earlier load set.
        if (data == null)
        {
            Json json = new Json();
            if (encoded) {
                data = json.fromJson(GameData.class, Base64Coder.decodeString(Settings.getSavedGame("80")));
            } else {
                data = json.fromJson(GameData.class, Settings.getSavedGame("80"));
            }
        }
        if (data == null)
        {
        	// Fresh defaults are saved at once, so the next load finds the file.
        	data = new GameData();
            data.reset();
            save();
        }
    }

    /**
     * Encodes when enabled, overwrites the file, and stores the same text as the saved game "80".
     */
    public final void save()
    {
        Json json = new Json();
        json.setOutputType(OutputType.json);
        // The JSON is pretty-printed first and then Base64-encoded as a whole.
        String output = json.prettyPrint(data);
        if (encoded) {
            output = Base64Coder.encodeString(output);
        }

        if (file != null)
        {
            file.writeString(output, false);
        }
        // Writing the same text to both places lets load restore from Settings when the local file
        // is gone.
        Settings.setSavedGame("80", output);
    }

    /**
     * Returns the live object, so changes persist only after the next save().
     */
    public final GameData getData() { return data; }
}
