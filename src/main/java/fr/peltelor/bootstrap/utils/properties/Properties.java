/*
 * Keeps a list of properties keyed case-insensitively and syncs them with "key: value" text.
 * Properties must be registered before read, which fills matching keys from the stream, or from
 * the file when no stream was given. write and save emit every property with its comments and
 * default. A file instance that is not read-only first has checkExist create the file and open it
 * as the stream.
 */
package fr.peltelor.bootstrap.utils.properties;

import fr.peltelor.bootstrap.utils.properties.variable.PropertyString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Properties {

	/**
	 * Set the splitter [Key - Splitter - Value]
	 */
	private String splitter = Default.SPLITTER;
	/**
	 * Set the prefix for commentaires.<br/>
	 * Exemple :
	 * <pre>
	 * # This option was well guard !
	 * option.well: true
	 * </pre>
	 */
	private String commentsPrefix = Default.COMMENTS_PREFIX;
	private final List<IProperty> properties = new ArrayList<IProperty>();
	private InputStream in;
	private File file;
	/**
	 * Starts true and the stream constructor leaves it so; only the file constructor can clear it.
	 */
	private boolean isReadonly = true;
	private boolean autoAdd = false;
	private boolean doCreateFile = true;

	public Properties(File f, boolean readonly) {
		this.file = f;
		this.isReadonly = readonly;
	}

	public Properties(InputStream stream) {
		this.in = stream;
	}

	/**
	 * Save the properties in the properties file.
	 */
	public void save() {
		write(file);
	}

	public void write(File file) {
		BufferedWriter writer;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			// With "#" as prefix this gives "###", framing the default-value line.
			String triCom = this.commentsPrefix + this.commentsPrefix + this.commentsPrefix;
			for (IProperty p : properties) {
				for (String c : p.getComments()) {
					writer.write(this.commentsPrefix + " " + c);
					writer.newLine();
				}
				// For PFNE the block is its comment line, "### [Default value] : false ###",
				// "PFNE.active: false" and a blank line.
				writer.write(triCom + " [Default value] : " + PropertyUtils.getStringFromObject(p.getDefaultValue()) + " " + triCom);
				writer.newLine();
				writer.write(p.getKey() + this.splitter + p.getRawValue());
				writer.newLine();
				writer.newLine();
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read the properties from the input stream, or from the properties file
	 * when no stream is set.
	 */
	public synchronized void read() {

		// Only a writable file instance goes through checkExist, which sets in to a file stream so
		// the reader below uses it.
		if (!this.isReadonly)
			this.checkExist(this.doCreateFile);

		BufferedReader reader;
		try {
			reader = new BufferedReader(this.in == null ? new FileReader(this.file) : new InputStreamReader(this.in));

			String[] lines = reader.lines().toArray(String[]::new);
			for (String line : lines)
				if ((line.length() > 1 + splitter.length() && !line.startsWith(this.commentsPrefix)) && line.contains(this.splitter)) {
					// The first splitter splits the line, so values may contain ": ". Example:
					// "jre.win.url: abc" gives index 11 and newIndex 13, key "jre.win.url", value
					// "abc".
					int separatorIndex = line.indexOf(this.splitter);
					String key = "";
					String value = "";
					int newIndex = separatorIndex + splitter.length();
					// When nothing follows the splitter, key and value both stay empty.
					if (newIndex < line.length()) {
						for (int i = 0; i < separatorIndex; i++)
							key += line.charAt(i);
						// Spaces are stripped from the key only; the value keeps its spaces.
						key = key.replace(" ", "");
						for (int i = newIndex; i < line.length(); i++)
							value += line.charAt(i);
					}
					// Keys not registered before read are lost here unless autoAdd is on.
					if (this.isPropertyExist(key))
						this.getProperty(key).setValueWithRawString(value);
					else if (this.autoAdd)
						this.properties.add(new PropertyString(key, value, AbstractProperty.EMPTY_COM));
				}

			// Closing the reader also closes the stream, so a stream-backed instance can be read
			// only once.
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isReadonly() {
		return this.isReadonly;
	}

	public synchronized void setReadonly(boolean readonly) {
		// Without a backing file the instance is forced read-only, whatever is asked.
		if (this.file == null) {
			this.isReadonly = true;
			return;
		}
		this.isReadonly = readonly;
	}

	public void checkExist(boolean create) {
		if (!this.isReadonly && this.file != null) {
			// A missing file is written from the current values, i.e. the defaults if nothing was
			// read yet.
			if (!this.file.exists() && create)
				this.write(this.file);
			try {
				this.in = new FileInputStream(this.file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public IProperty getProperty(String key) {
		// Scans twice, once to confirm the key and once to return the first case-insensitive
		// match; returns null when the key is absent.
		if (this.isPropertyExist(key)) {
			for (IProperty p : properties)
				if (p.getKey().equalsIgnoreCase(key))
					return p;
		}
		return null;
	}

	public boolean isPropertyExist(String key) {
		for (IProperty p : properties)
			if (p.getKey().equalsIgnoreCase(key))
				return true;
		return false;
	}

	public boolean isPropertyExist(IProperty p) {
		return this.isPropertyExist(p.getKey());
	}

	/**
	 * Add new property, unless a property with the same key already exists.
	 */
	public synchronized void addProperty(IProperty p) {
		// Keys compare ignoring case, so of "A" and "a" the first registered is kept.
		if (!isPropertyExist(p.getKey()))
			properties.add(p);
	}

	/**
	 * Add new properties, skipping those whose key already exists.
	 */
	public synchronized void addProperties(IProperty... props) {
		for (IProperty p : props)
			addProperty(p);
	}

	public synchronized void removeProperty(IProperty p) {
		properties.remove(getProperty(p.getKey()));
	}

	public synchronized void removeProperty(String key) {
		properties.remove(getProperty(key));
	}

	public boolean isAutoAdd() {
		return autoAdd;
	}

	/**
	 * When enabled, unknown keys read are added as string properties.
	 */
	public synchronized Properties setAutoAdd(boolean autoAdd) {
		this.autoAdd = autoAdd;
		return this;
	}

	public String getSplitter() {
		return splitter;
	}

	/**
	 * Set the splitter [Key - Splitter - Value]
	 */
	public synchronized Properties setSplitter(String splitter) {
		this.splitter = splitter;
		return this;
	}

	public String getCommentsPrefix() {
		return commentsPrefix;
	}

	/**
	 * Set the prefix for commentaires.<br/>
	 * Exemple :
	 * <pre>
	 * # This option was well guard !
	 * option.well: true
	 * </pre>
	 */
	public synchronized Properties setCommentsPrefix(String commentsPrefix) {
		this.commentsPrefix = commentsPrefix;
		return this;
	}

	/**
	 * Returns the live list, so changes made through it skip the duplicate check.
	 */
	public List<IProperty> getProperties() {
		return properties;
	}

	public void export(File file) {
		write(file);
	}

	public synchronized void modifyProperty(String key, Object value) {
		if (this.isPropertyExist(key)) {
			IProperty p = this.getProperty(key);
			// An unknown key is ignored; the value is stored unchecked through the raw type.
			p.setValue(value);
		}
	}

	public boolean isCreateFile() {
		return doCreateFile;
	}

	public void setCreateFile(boolean doCreateFile) {
		this.doCreateFile = doCreateFile;
	}
}
