package inclusion.writer;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes lines to a text file, created or overwritten by init.
 */
public class TextFileWriter implements IFileWriter {

	private BufferedWriter writer;

	public void init(String filename) throws IOException {
		writer = new BufferedWriter(new FileWriter(filename));
	}

	public void writeln(String line) throws IOException {
		writer.write(line);
		writer.newLine();
	}

	public void close() throws IOException {
		writer.close();
	}
}
