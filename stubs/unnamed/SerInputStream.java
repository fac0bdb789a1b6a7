package unnamed;

import java.io.InputStream;

/** Stand-in for the serial library's port input stream; only named as a field type. */
public abstract class SerInputStream extends InputStream {
}
