/*
 * Keeps key-value settings in a Properties file. The file is loaded once in the constructor and
 * read through typed getters that take defaults. Every set writes the whole property set back to
 * the file. If the file is absent or unreadable, the store starts empty and every getter returns
 * its default until something is set.
 */
package norterex;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

final class SettingsStore {
	private final File file;
	private final Properties properties = new Properties();

	SettingsStore(File file) {
		this.file = file;
		try (Reader reader = new FileReader(file)) {
			this.properties.load(reader);
		} catch (IOException e) {
			// no settings yet
		}
	}

	String getString(String key, String defaultValue) {
		return this.properties.getProperty(key, defaultValue);
	}

	boolean getBoolean(String key, boolean defaultValue) {
		// parseBoolean yields true only for "true", ignoring case; any other stored text reads as
		// false.
		return Boolean.parseBoolean(this.getString(key, String.valueOf(defaultValue)));
	}

	int getInt(String key, int defaultValue) {
		// A stored value that is not a decimal integer makes parseInt throw NumberFormatException
		// instead of returning the default.
		return Integer.parseInt(this.getString(key, String.valueOf(defaultValue)));
	}

	void setBoolean(String key, boolean value) {
		this.set(key, String.valueOf(value));
	}

	void setInt(String key, int value) {
		this.set(key, String.valueOf(value));
	}

	/**
	 * The value is set in memory before the write, so it stays visible to getters even if the
	 * write throws.
	 */
	private void set(String key, String value) {
		this.properties.setProperty(key, value);
		// Rewriting the file on every change keeps it current without a separate save step; IO
		// failures surface as UncheckedIOException.
		try (Writer writer = new FileWriter(this.file)) {
			this.properties.store(writer, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
