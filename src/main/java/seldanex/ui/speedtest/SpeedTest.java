/*
 * Measures SFTP throughput by downloading /dev/zero into a temp file or uploading a sparse temp
 * file to /dev/null, and serves as its own progress monitor for that transfer. Each chunk reported
 * through count adds to a byte total under the object lock, while a pooled poller thread pushes
 * that total to SpeedMonitorData every 3333 ms and resets it. A second pooled task disconnects the
 * session after durationMillis. The finally block stops the poller and deletes the temp files.
 */
package seldanex.ui.speedtest;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Random;

import seldanex.core.RecentChunkSizes;
import seldanex.core.SessionController;
import seldanex.core.TransferEvent;
import seldanex.core.TransferListener;
import seldanex.App;
import seldanex.AppPaths;
import seldanex.Logger;
import seldanex.SessionConfig;
import seldanex.ui.monitor.SpeedMonitorData;

public class SpeedTest implements SftpProgressMonitor{
    /**
     * Volatile because the poller thread reads it, while the transfer thread clears it in the
     * finally block.
     */
    volatile boolean running=true;
    SessionController SessionEvents;
    SessionConfig sessionConfig;
    /**
     * True runs the download direction; false runs the upload direction.
     */
    boolean DRARETOR;
    /**
     * bytesPerSec is shared by count and the poller and is only touched under this object's lock;
     * durationMillis is 40,000 ms.
     */
    int bytesPerSec,durationMillis=40*1000;
    RecentChunkSizes recentChunkSizes;
    SpeedMonitorData monitorData;
    ArrayList<TransferListener> listeners = new ArrayList<>();
    SpeedTest(SessionConfig connectConfig, boolean isDownload) {
        sessionConfig = connectConfig;
        DRARETOR = isDownload;
    }
    void disconnect() {
        SessionEvents.disconnect();
    }
    void transfer(){
        // Created here, so count must not be called before transfer has run.
        recentChunkSizes=new RecentChunkSizes(3);
        monitorData=new SpeedMonitorData();
        // Periodically push the accumulated byte count to the monitor until the test ends
        App.executor.execute(new Runnable() {
            @Override
            public void run() {
                while(running){
                    try {
                        // Integer arithmetic gives 10000/3 = 3333 ms per sample.
                        Thread.sleep(1000*10/3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (SpeedTest.this) {
                        if(DRARETOR)monitorData.updateDownload(bytesPerSec);
                        else monitorData.updateUpload(bytesPerSec);
                        bytesPerSec=0;
                    }
                }
            }
        });
        SessionEvents =new SessionController();
        SessionEvents.start(true);
        Random random=new Random();
        File file;
        final File file_up;
        final String temp_upload = AppPaths.tempDir+"upload.temp";
        // The random suffix from 0 to 999 varies the download temp file name between runs.
        final String temp_download = AppPaths.tempDir+"download_"+Math.abs(random.nextInt(1000))+".temp";
        file=new File(AppPaths.tempDir);
        if(!file.exists())file.mkdirs();
        file=new File(temp_download);
        file_up=new File(temp_upload);
        try {
            SessionEvents.connect(sessionConfig,true);
            // End the test by disconnecting once the time limit has passed
            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {Thread.sleep(durationMillis);} catch (InterruptedException e) { e.printStackTrace();}
                    SessionEvents.disconnect();
                }
            });
            ChannelSftp channel = SessionEvents.getChannel();
            if(DRARETOR){
                // Each chunk received calls count on this object, and the call returns when the
                // get ends.
                channel.get("/dev/zero",temp_download,this,ChannelSftp.OVERWRITE);
            }
            else{
                // An existing upload file is reused rather than recreated.
                if(!file_up.exists()){
                    RandomAccessFile rf = new RandomAccessFile(temp_upload,"rw");
                    // Seeking to 200 GiB and writing one byte makes a sparse upload source that
                    // outlasts the test without writing every byte.
                    rf.seek(200L*1024*1024*1024);
                    rf.write(0);
                    rf.close();
                }
                channel.put(file_up.getAbsolutePath(),"/dev/null",this,ChannelSftp.OVERWRITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs after success or failure; with running false, the poller exits after its
            // current sleep ends.
            recentChunkSizes.stop();
            running =false;
            if(file_up.exists())file_up.delete();
            if(file.exists())file.delete();
        }

    }

    @Override
    public void init(int op, String src, String dest, long max) {
        Logger.logMessage("init "+src);
    }

    @Override
    public boolean count(long count) {
        // The poller reads and resets this total every 3333 ms: 3/10 of the bytes is bytes per second.
        synchronized (this) {
            // Example: a 100,000-byte chunk adds 30,000; the long result is narrowed to int by the
            // compound assignment.
            bytesPerSec+=count*3/10;
        }
        // The chunk size is narrowed to int before it is recorded.
        recentChunkSizes.setCount((int)count);
        // Listeners get one event per chunk, marked with the test direction.
        TransferEvent transEvent=new TransferEvent(null,1);
        transEvent.setDownload(DRARETOR);
        fire(transEvent);
        // Returning true tells JSch to continue the transfer; false would cancel it.
        return true;
    }

    @Override
    public void end() {

    }
    public void addListener(TransferListener listener) {
        listeners.add(listener);
    }
    /**
     * Runs on the thread doing the SFTP transfer, so listeners are called synchronously per chunk.
     */
    void fire(TransferEvent event){
        for (TransferListener listener :
                listeners) {
            listener.onTransfer(event);
        }
    }

    public SpeedMonitorData getMonitorData() {
        return monitorData;
    }

    public void setMonitorData(SpeedMonitorData monitorData) {
        this.monitorData = monitorData;
    }
}
