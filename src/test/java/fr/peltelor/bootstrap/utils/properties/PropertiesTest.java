/*
 * Checks Properties against files and streams. A missing file is written from the defaults. Saved
 * values carry their description and default as comment lines and read back with their own types.
 * A stream is parsed with a chosen splitter and comment prefix, and unknown keys are kept or
 * dropped. The last test covers lookup, which ignores case, and modifying or removing properties
 * by key or by instance.
 */
package fr.peltelor.bootstrap.utils.properties;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.peltelor.bootstrap.utils.properties.variable.PropertyBoolean;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyDouble;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyInteger;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest {

    private static IProperty[] everyType() {
        return new IProperty[] {new PropertyString("name", "Nimbus", "The name"), new PropertyBoolean("active", false),
                new PropertyInteger("count", 1), new PropertyDouble("ratio", 0.5),
                new PropertyStringArray("servers", new String[] {"a"})};
    }

    @Test
    void aWritableFileIsCreatedFromTheValuesThenWrittenAndReadBack(@TempDir Path folder) throws IOException {
        File file = folder.resolve("launcher.conf").toFile();
        Properties created = new Properties(file, false);
        created.addProperties(everyType());
        // Reading a file that does not exist yet leaves it created from the default values, hence
        // name: Nimbus.
        created.read();
        assertTrue(Files.readAllLines(file.toPath()).contains("name: Nimbus"));

        IProperty[] written = everyType();
        written[0].setValue("Peltelor");
        written[1].setValue(true);
        written[2].setValue(7);
        written[3].setValue(2.5);
        written[4].setValue(new String[] {"a", "b"});
        Properties saved = new Properties(file, false);
        saved.addProperties(written);
        saved.save();
        String text = new String(Files.readAllBytes(file.toPath()));
        // Each saved property gets a # line with its description when it has one, a ### line with
        // its default, then key: value. Arrays are joined with a comma and a space.
        assertTrue(text.startsWith("# The name\n### [Default value] : Nimbus ###\nname: Peltelor\n"), text);
        assertTrue(text.contains("### [Default value] : a ###\nservers: a, b\n"), text);

        // Fresh instances holding only defaults, so the values asserted next can only come from
        // the file.
        IProperty[] read = everyType();
        Properties reader = new Properties(file, false);
        reader.addProperties(read);
        reader.read();
        assertEquals("Peltelor", read[0].getValue());
        assertEquals(true, read[1].getValue());
        assertEquals(7, read[2].getValue());
        assertEquals(2.5, read[3].getValue());
        assertArrayEquals(new String[] {"a", "b"}, (String[]) read[4].getValue());
    }

    @Test
    void aStreamIsReadWithItsSplitterCommentsAndUnknownKeys() {
        // Four lines: one commented out, the known key written as Na Me, an unknown key, and a
        // line with no splitter. The asserts show that Na Me matched name, that the value was
        // split only at the first " = ", and that only name and extra were kept.
        String text = "// Na Me = commented\nNa Me = Peltelor = 2\nextra = x\nshort\n";
        PropertyString name = new PropertyString("name", "");
        Properties properties = new Properties(new ByteArrayInputStream(text.getBytes()))
                .setSplitter(" = ").setCommentsPrefix("//").setAutoAdd(true);
        properties.addProperty(name);
        properties.read();
        assertEquals("Peltelor = 2", name.getValue());
        assertEquals("x", properties.getProperty("EXTRA").getValue());
        assertEquals(2, properties.getProperties().size());

        // Without setAutoAdd the unknown key is dropped, and with no property registered nothing
        // is kept.
        Properties dropping = new Properties(new ByteArrayInputStream(text.getBytes())).setSplitter(" = ");
        dropping.read();
        assertTrue(dropping.getProperties().isEmpty());
    }

    @Test
    void theFirstKeyWinsAndPropertiesAreRemovedOrModified() {
        PropertyString first = new PropertyString("name", "first");
        Properties properties = new Properties(new ByteArrayInputStream(new byte[0]));
        // NAME counts as a duplicate of name and is not added, so two remain and the first value
        // stays.
        properties.addProperties(first, new PropertyString("NAME", "second"), new PropertyInteger("count", 1));
        assertEquals(2, properties.getProperties().size());
        assertEquals("first", properties.getProperty("Name").getValue());

        properties.modifyProperty("count", 3);
        // An unknown key changes nothing and does not throw.
        properties.modifyProperty("unknown", 3);
        assertEquals(3, properties.getProperty("count").getValue());

        properties.removeProperty("NaMe");
        // Removal works by key in any case, or by another instance with the same key, here a new
        // count holding a different value.
        properties.removeProperty(new PropertyInteger("count", 0));
        assertFalse(properties.isPropertyExist(first));
        assertNull(properties.getProperty("count"));
    }
}
