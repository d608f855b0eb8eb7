/*
 * Sends and receives UDP datagrams for a printer link. open binds a DatagramSocket and starts
 * ReceiveThread, which blocks on receive into the shared buffer, appends each datagram to
 * receivedData under lock and calls notifyAll. setResponseListener and sendWithCallback wait on
 * that lock to collect replies within a time window. Sends go to host:port through sendBytes, and
 * listener callbacks are posted with MainThread.post. close stops the thread, drops packet under
 * lock and closes the socket, so open must run before any send succeeds.
 */
package printer.driver;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.gprinter.utils.CallbackListener;
import printutil.HexUtils;
import app.util.Logger;
import common.MainThread;
import util.NetUtils;
import util.ThreadPool;
import common.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import com.gprinter.bean.PrinterDevices;
import command.CallBack;
import command.Command2;
import response.EthernetDeviceResp;
import ethernet.GetMacCommand;
import ethernet.SetGatewayCommand;
import ethernet.SetIpCommand;
import ethernet.SetModeCommand;
import ethernet.SetNetmaskCommand;
import ethernet.UdpCommand;

public class UdpDevice extends PrinterBase {
   public static final int BUFFER_SIZE = 2048;
   public static final String TAG = "f";
   public boolean connected;
   public Context context;
   public PrinterDevices device = null;
   public byte[] buffer = new byte[2048];
   public CallbackListener listener;
   public String host;
   public int port;
   public DatagramSocket socket;
   public DatagramPacket packet;
   public UdpDevice.ReceiveThread receiveThread;
   /**
    * sendCommand sets this to the last UdpCommand sent, or to null for other commands;
    * setResponseListener checks it after sending.
    */
   public UdpCommand pendingCommand;
   /**
    * ReceiveThread fills it and the collectors drain it; every access holds lock.
    */
   public ByteArrayOutputStream receivedData = new ByteArrayOutputStream();
   /**
    * Guards packet and receivedData, and also serves as the wait/notify monitor between
    * ReceiveThread and the reply collectors.
    */
   public final Object lock = new Object();

   public boolean getConnected() {
      return this.connected;
   }

   public void setConnected(boolean connected) {
      this.connected = connected;
   }

   public boolean isConnected() {
      return this.connected;
   }

   public PrinterDevices getDevice() {
      return this.device;
   }

   public UdpDevice(Context context, CallbackListener listener) {
      this.context = context;
      this.listener = listener;
      // This is the limited-broadcast address, so sent datagrams reach every host on the local
      // segment.
      this.host = "255.255.255.255";
      this.port = 3000;
   }

   public UdpDevice(PrinterDevices dev) {
      this.context = dev.getContext();
      this.listener = dev.getListener();
      this.device = dev;
      this.host = this.device.getHost();
      this.port = this.device.getPort();
   }

   public boolean open() {
      // An existing socket means the link is already open, so a second open returns false without
      // any callback.
      if (this.socket != null) {
         return false;
      } else if (!NetUtils.isNetworkConnected(this.context)) {
         this.setConnected(false);
         if (this.listener != null) {
            MainThread.post(new Runnable() {
               public void run() {
                  UdpDevice.this.listener.onFailure();
               }
            });
         }

         return false;
      } else {
         try {
            // The local socket binds to port, the same number sendBytes uses as the destination,
            // so replies sent back to that port arrive here.
            this.socket = new DatagramSocket(this.port);
            // packet is created once over buffer and nulled by close, so reopening after close
            // builds a new one.
            if (this.packet == null) {
               this.packet = new DatagramPacket(this.buffer, 2048);
            }

            this.receiveThread = new UdpDevice.ReceiveThread();
            this.receiveThread.start();
            this.setConnected(true);
            if (this.listener != null) {
               if (this.listener != null) {
                  MainThread.post(new Runnable() {
                     public void run() {
                        UdpDevice.this.listener.onSuccess(UdpDevice.this.device);
                     }
                  });
               }

               return true;
            } else {
               return true;
            }
         } catch (SocketException e) {
            if (this.listener != null) {
               MainThread.post(new Runnable() {
                  public void run() {
                     UdpDevice.this.listener.onFailure();
                  }
               });
            }

            return false;
         }
      }
   }

   public int receive(byte[] outputBuffer) throws IOException {
      if (this.socket != null) {
         DatagramPacket current;
         // packet is read under lock because close may null it. The blocking receive runs outside
         // the lock so that senders and collectors are not held up.
         synchronized(this.lock) {
            current = this.packet;
            if (current == null) {
               return 0;
            }
         }

         this.socket.receive(current);
      }

      // Rereads packet, which close may have nulled during the blocking receive; a null packet or
      // a zero-length datagram gives 0.
      if (this.packet != null && this.packet.getLength() != 0) {
         return this.packet.getLength();
      } else {
         Log.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
         return 0;
      }
   }

   public void stopReceiving() {
      // This only sets a flag; the thread sees it after its current receive returns.
      if (this.receiveThread != null && !this.receiveThread.isStopped()) {
         this.receiveThread.stop();
      }

   }

   public boolean sendCommand(Command2 command, Command2.ResponseListener listener) {
      if (this.socket == null) {
         return false;
      } else {
         // Only UdpCommand instances carry the response listener; any other command clears
         // pendingCommand.
         if (command instanceof UdpCommand) {
            (this.pendingCommand = (UdpCommand)command).setResponseListener(listener);
         } else {
            this.pendingCommand = null;
         }
         try {
            return this.sendBytes(command.toBytes());
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   public synchronized boolean close() {
      try {
         this.setConnected(false);
         this.stopReceiving();
         synchronized(this.lock) {
            this.packet = null;
         }

         // Closing the socket makes a receive blocked in ReceiveThread throw. Its handler then
         // posts onDisconnect and calls close again, and the loop ends because stopped is already
         // set.
         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         return true;
      } catch (Exception e) {
         Log.e(TAG, e.getMessage());
         return false;
      }
   }

   public boolean connect() {
      if (this.listener != null) {
         MainThread.post(new Runnable() {
            public void run() {
               UdpDevice.this.listener.onConnecting();
            }
         });
      }

      return this.open();
   }

   public void setResponseListener(Command2.ResponseListener<EthernetDeviceResp> listener) {
      if (this.connected) {
         // Stale bytes from earlier traffic are dropped so the collector sees only replies to this
         // query.
         synchronized(this.lock) {
            if (this.receivedData.size() > 0) {
               this.receivedData.reset();
            }
         }

         final UdpCommand command = new UdpCommand();
         this.sendCommand(command, listener);
         // The collector starts when sendCommand has stored a command with a non-null listener.
         if (this.pendingCommand != null && this.pendingCommand.getResponseListener() != null) {
            // Collects search replies for two seconds in the background
            ThreadPool.execute(new Runnable() {
               public void run() {
                  long timeEnd = SystemClock.elapsedRealtime() + 2000L;
                  int size = 0;
                  // wait releases lock while sleeping, so ReceiveThread can append, and its
                  // notifyAll wakes this loop early. An idle 2000 ms window wakes about four times
                  // at 500 ms each.
                  synchronized(UdpDevice.this.lock) {
                     while(timeEnd > SystemClock.elapsedRealtime()) {
                        try {
                           UdpDevice.this.lock.wait(500L);
                        } catch (InterruptedException ignored) {
                           ;
                        }

                        if (UdpDevice.this.receivedData != null && UdpDevice.this.receivedData.size() > 0) {
                           size += UdpDevice.this.receivedData.size();
                           // Each batch gathered since the last wake is passed on with code 1 and
                           // then cleared, so no bytes are handed over twice.
                           command.handleResponse(1L, UdpDevice.this.receivedData.toByteArray());
                           UdpDevice.this.receivedData.reset();
                        }
                     }
                  }

                  // If no bytes arrive during the whole window, handleResponse is called once with
                  // code 2 and null data.
                  if (size == 0) {
                     Logger.i(UdpDevice.TAG, "no udp devices");
                     command.handleResponse(2L, null);
                  }

               }
            });
         }
      }

   }

   /**
    * Blocks the calling thread for the full timeout, even after replies arrive. Calling it on
    * ReceiveThread would collect nothing, since that thread is what fills receivedData.
    */
   public void sendWithCallback(final Command2 command, final CallBack callback, long timeout) throws IOException {
      if (command != null) {
         this.sendBytes(command.toBytes());
         long timeEnd = SystemClock.elapsedRealtime() + timeout;
         int size = 0;
         synchronized(this.lock) {
            while(timeEnd > SystemClock.elapsedRealtime()) {
               try {
                  this.lock.wait(200L);
               } catch (InterruptedException ignored) {
                  ;
               }

               if (this.receivedData != null && this.receivedData.size() > 0) {
                  size += this.receivedData.size();
                  if (callback != null) {
                     callback.onResult(command, command.handleResponse(1L, this.receivedData.toByteArray()));
                  }

                  this.receivedData.reset();
               }
            }
         }

         // Also reached with a timeout of 0 or less, since the loop never runs; the callback then
         // gets a null result once.
         if (size == 0) {
            Logger.i(TAG, "no udp devices");
            if (callback != null) {
               callback.onResult(command, null);
            }
         }
      }

   }

   /**
    * Sends configuration commands as one datagram each, all addressed by the MAC; the return value
    * reflects only the final GetMacCommand send.
    */
   public boolean queryDevice(EthernetDeviceResp udpDeviceInfo) throws IOException {
      if (udpDeviceInfo == null) {
         Log.e(TAG, "UDPSearchDeviceResp is mull");
         return false;
      } else {
         byte[] bytes;
         String mac = udpDeviceInfo.getMac();
         boolean dhcp = udpDeviceInfo.isDhcp();
         String newIp = udpDeviceInfo.getIp();
         String newGateway = udpDeviceInfo.getGateway();
         String newNetmask = udpDeviceInfo.getNetmask();
         // DHCP mode needs no address settings; static mode sends IP, gateway and netmask between
         // the mode switch and GetMacCommand.
         if (dhcp) {
            bytes = (new SetModeCommand(mac, true)).toBytes();
            this.sendBytes(bytes);
            bytes = (new GetMacCommand(mac)).toBytes();
            return this.sendBytes(bytes);
         } else {
            bytes = (new SetModeCommand(mac, false)).toBytes();
            this.sendBytes(bytes);
            bytes = (new SetIpCommand(mac, newIp)).toBytes();
            this.sendBytes(bytes);
            bytes = (new SetGatewayCommand(mac, newGateway)).toBytes();
            this.sendBytes(bytes);
            bytes = (new SetNetmaskCommand(mac, newNetmask)).toBytes();
            this.sendBytes(bytes);
            bytes = (new GetMacCommand(mac)).toBytes();
            return this.sendBytes(bytes);
         }
      }
   }

   public boolean sendBytes(byte[] bytes) throws IOException {
      if (bytes != null && bytes.length > 0) {
         // host is resolved on every send; an unresolvable name throws UnknownHostException, an
         // IOException, to the caller.
         InetAddress address = InetAddress.getByName(this.host);
         DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length, address, this.port);
         Logger.i(TAG, "UDP Send = " + new String(bytes) + "\thex" + ":" + HexUtils.bytesToHex(bytes) + "\tlength = " + bytes.length + "\t to " + this.host + ":" + this.port);
         // Without a socket the packet is built and logged but not sent, and false is returned.
         if (this.socket != null) {
            this.socket.send(sendPacket);
            return true;
         }
      }

      return false;
   }

   /**
    * Runs the receive loop on its own Thread, created together with this object; stop only sets
    * stopped, which is checked once per datagram.
    */
   public class ReceiveThread implements Runnable {
      public boolean stopped;
      public int length;
      public Thread thread = new Thread(this);

      public ReceiveThread() {
      }

      public boolean isStopped() {
         return this.stopped;
      }

      public void start() {
         this.thread.start();
      }

      public void stop() {
         this.stopped = true;
      }

      public void run() {
         while(!this.stopped) {
            try {
               Log.e(UdpDevice.TAG, "读取数据");
               this.length = UdpDevice.this.receive(null);
               // A length of 0 yields an empty string, and nothing below is dispatched.
               String receivedString = new String(UdpDevice.this.buffer, 0, this.length);
               if (this.length > 0) {
                  DatagramPacket received = UdpDevice.this.packet;
                  if (received != null) {
                     Log.e(UdpDevice.TAG, "UDP Received = " + receivedString + " from " + received.getAddress().getHostAddress() + ":" + received.getPort());
                  }
                  final byte[] data = ZipUtils.slice(UdpDevice.this.buffer, 0, this.length);
                  // The append and notifyAll happen under lock, so a waiting collector wakes with
                  // the whole datagram already in receivedData.
                  synchronized(UdpDevice.this.lock) {
                     UdpDevice.this.receivedData.write(data);
                     UdpDevice.this.lock.notifyAll();
                  }

                  Thread.sleep(10L);
                  if (UdpDevice.this.listener != null) {
                     MainThread.post(new Runnable() {
                        public void run() {
                           UdpDevice.this.listener.onReceive(data);
                        }
                     });
                  }
               }

               // DatagramPacket.receive shrinks the packet length to the datagram just read, so it
               // is reset to BUFFER_SIZE; otherwise later datagrams would be cut short.
               DatagramPacket current = UdpDevice.this.packet;
               if (current != null) {
                  current.setLength(2048);
               }
            } catch (IOException e) {
               if (UdpDevice.this.listener != null) {
                  MainThread.post(new Runnable() {
                     public void run() {
                        Logger.i(UdpDevice.TAG, "断开连接");
                        UdpDevice.this.listener.onDisconnect();
                     }
                  });
               }

               UdpDevice.this.close();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

      }
   }
}
