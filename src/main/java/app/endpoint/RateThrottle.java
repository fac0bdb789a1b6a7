package app.endpoint;

/**
 * Throttles a byte stream to a given rate.
 */
public class RateThrottle {

	/** bytesPerSecond */
	int speed;
	
	long bytesSent=0;
	
	long beginTime=0;
	
	/** Total sleep time requested so far, in nanoseconds */
	long sleptNanos;

	/** Measured time spent sleeping, in nanoseconds */
	long budgetNanos;

	Object lock=new Object();
	
	public RateThrottle (int speed) {
		this.speed = speed;
	
	}

	
	/**
	 * Adds the payload length to the byte count.
	 */
	public void recordBytes(long startTime,int length) {
		synchronized(lock) {
			this.bytesSent += length;
		}
	}
		
	public synchronized void throttle(long startTime,int length)  {
		long usedTime = System.currentTimeMillis()-startTime;
		// Integer division, so speed must not be zero; 2048 bytes at speed 1024 need 2000 ms.
		long needTime = 1000*length/(speed); //millis
		if (usedTime<needTime) {
			try {
				Thread.sleep(needTime-usedTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}
	
	public synchronized void flush() {
	}
	
	/**
	 * Counts the bytes and, once 10 KiB have been counted, sleeps when they
	 * came faster than the configured speed allows.
	 */
	public synchronized void throttleNanos(long startTime,int length) {
		// Each window starts at its first call; startTime must be a System.nanoTime value.
		if (bytesSent==0)
			beginTime = startTime;
		
		 bytesSent += length;
  	System.out.println("sleepaaa "+this.hashCode()+" "+bytesSent+" l "+length+" "+speed);
		// Below 10 KiB this only counts bytes.
		if (bytesSent<10*1024)
			return;
		
		 System.out.println("sleepbbb "+bytesSent+" l "+length+" "+speed);
	   	// 10240 bytes at speed 10240 need 1e9 ns.
	   	long needTime = (long)((1000000000f*bytesSent/(speed)));
		long usedTime = System.nanoTime()-beginTime;
	    
	    System.out.println("uuuuuuu "+usedTime+" "+needTime);
		if (usedTime<needTime) {
			System.out.println("sleepccc "+bytesSent+" l "+length+" "+speed);
			long sleepTime = needTime-usedTime;
                                        

			sleptNanos += sleepTime;
			long moreTime = budgetNanos-sleptNanos;
			if (moreTime > 0)
			{
				if (sleepTime <= moreTime)
				{
					sleepTime = 0;
					budgetNanos -= sleepTime;
				}
			}
			
			// 1500000 ns splits into 1 ms and 500000 ns, the 0..999999 part Thread.sleep accepts.
			long s = sleepTime/ 1000000L; // millis
			int  n = (int)(sleepTime % 1000000L);
			long t1 = System.nanoTime();
			if (sleepTime > 0)
			{
				try {
					Thread.sleep(s,n);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
				long t2 = System.nanoTime();
				budgetNanos += (t2 - t1);
			}
			
	    	System.out.println("sleepddd "+sleepTime+" l "+length);
		}
		
		// Starts a new window, so the next call resets beginTime.
		bytesSent = 0;
		
	}

}
