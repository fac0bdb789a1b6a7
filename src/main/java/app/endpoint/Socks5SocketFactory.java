package app.endpoint;

/**
 * Holds a NetworkMonitor and a type value.
 */
public class Socks5SocketFactory 
{
    
    /**
     * Null until the constructor or setPipe sets it.
     */
    NetworkMonitor pipe=null;
    int type = 0;
    /**
     * Public and non-final, so any code can change it.
     */
    public static int DEFAULT_PORT = 10;

     

    Socks5SocketFactory(NetworkMonitor pipe, int type)
    {
        this.pipe = pipe;
        this.type = type;
    }

   public NetworkMonitor getPipe() {
		return pipe;
	}

	public void setPipe(NetworkMonitor pipe) {
		this.pipe = pipe;
	}


    

	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	

}
