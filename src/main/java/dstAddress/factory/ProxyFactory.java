package dstAddress.factory;

/**
 * A socket factory that takes its settings one value at a time.
 */
public interface ProxyFactory {

	ProxyFactory configure(Object value);

}
