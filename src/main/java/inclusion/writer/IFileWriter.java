package inclusion.writer;

import java.io.IOException;

public interface IFileWriter {

	/**
	 * Init writer.
	 * @param filename file used by the writer.
	 */
	public void init(String filename) throws IOException;

	/**
	 * Appends line into file writer
	 */
	public void writeln(String line) throws IOException;

	/**
	 * Close writer
	 */
	public void close() throws IOException;
}
