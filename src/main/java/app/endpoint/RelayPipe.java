package app.endpoint;

/**
 * The relay pipe of one mapped connection, as PipeHolder holds it.
 */
public class RelayPipe {

}
