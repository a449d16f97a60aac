package inclusion.main;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Class for deserialize binary files incrementally. It closes the file once the end of the stream is reached.
 *
 */
public class Deserializer {

	private String filename;
	private ObjectInputStream ois;

	public Deserializer( String filename ) throws FileNotFoundException, IOException {
		this.filename = filename;

		ois = new ObjectInputStream( new FileInputStream(filename) );
	}

	/**
	 * Reads the file and closes the file in case it's the last object in the stream or the read fails.
	 * @return next object in the stream, null if there are no more objects in the stream
	 */
	public Object next() throws ClassNotFoundException, IOException{
		Object o = null;
		try{
			o = ois.readObject();
		}catch(EOFException e){
			ois.close();
		}catch(ClassNotFoundException | IOException e){
			ois.close();
			throw e;
		}

		return o;
	}

	/**
	 * Closes the file before the end of the stream is reached.
	 */
	public void close() throws IOException {
		ois.close();
	}

}
