package unnamed;

import java.io.OutputStream;

/** Stand-in for the serial library's port output stream; only named as a field type. */
public abstract class SerOutputStream extends OutputStream {
}
