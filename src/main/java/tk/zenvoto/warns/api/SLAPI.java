package tk.zenvoto.warns.api;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves and loads objects with Java serialization. A missing file makes load throw.
 */
public class SLAPI {
	public static void save(Object obj, String path) throws Exception {//Writes obj to path
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path))) {
			oos.writeObject(obj);
		}
	}
	
	public static Object load(String path) throws Exception {//Reads the object at path
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path))) {
			return ois.readObject();
		}
	}
}
