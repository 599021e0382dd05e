package maps;

import java.util.HashMap;

/**
 * The parameters of a JL camera command ("param" of the CTP frame): key to value.
 */
public class ParamMap<K, V> extends HashMap<K, V> {
}
