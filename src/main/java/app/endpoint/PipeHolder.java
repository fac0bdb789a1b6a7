/*
 * Pairs a RelayPipe with an int type; both start from the constructor and can be replaced later
 * through the setters.
 */
package app.endpoint;

/**
 * Holds a RelayPipe and a type value.
 */
public class PipeHolder 
{
    
    RelayPipe pipe=null;
    int type = 0;
    public static int PIPE_TYPE = 10;

     

    /**
     * Package-private, so only code in app.endpoint can create holders.
     */
    PipeHolder(RelayPipe pipe, int type)
    {
        this.pipe = pipe;
        this.type = type;
    }

   public RelayPipe getPipe() {
		return pipe;
	}

	public void setPipe(RelayPipe pipe) {
		this.pipe = pipe;
	}


    

	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	

}
