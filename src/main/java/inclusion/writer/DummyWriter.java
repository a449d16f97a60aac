/*
 * No-op writer used when no debug file is requested, so every call discards its input.
 */
package inclusion.writer;

public class DummyWriter implements IFileWriter{

	public void writeln(String line) {}

	public void close() {}

	public void init(String filename) {}
}
