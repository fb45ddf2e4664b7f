// Stand-in for the OpenVPN engine: the miniopenvpn executable that OpenVpnConfigManager extracts from the app's assets
// (pie_openvpn.<ABI> / nopie_openvpn.<ABI>) and that DefaultOpenVpnController runs as a child process, talking to it
// over its management socket. Nothing here moves packets. The "executable" it hands out for extraction is a small marker
// file, and start() runs only that file. The run reads the configuration file it is given as OpenVPN does and reports, as
// OpenVPN management lines (>INFO, >STATE, >NEED-OK 'OPENTUN', >HOLD, >FATAL), the states a run of that configuration
// goes through against a server that accepts it, obeying the management commands sent to it (signal SIGTERM / SIGUSR1,
// hold on / off / release, needok). What OpenVPN itself rejects ends the run with exit code 1: no management socket or
// no remote (options error, before the management interface is up), missing ca/cert/key, or ones that do not load or
// do not belong together (">FATAL:" first). Settings: none.
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.content.Context;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.StandInCredentials;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class OpenVpnProcess {

    /** What the controller hears from the process: management lines, then the exit code. */
    public interface Listener {
        void onManagementLine(String line);

        void onExit(int exitCode);
    }

    private static final String EXECUTABLE_MARKER = "#!miniopenvpn stand-in";
    private static final String KILL = "\u0000kill";
    private static final int EXIT_KILLED = 137;
    /** The address a default OpenVPN server ("server 10.8.0.0 255.255.255.0", topology subnet) gives its first client. */
    private static final String POOL_FIRST_CLIENT = "10.8.0.2";

    private final String executablePath;
    private final String libraryDirPath;
    private final String configFilePath;
    private final String managementSocketPath;
    private final Listener listener;
    private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private Thread thread;
    private boolean hold;

    /** The executable asset of the given name, as AssetManager.open returns it on a device. */
    public static InputStream openExecutable(Context context, String assetName) throws IOException {
        if (!assetName.matches("(pie|nopie)_openvpn\\.[\\w-]+")) {
            throw new FileNotFoundException(assetName);
        }
        return new ByteArrayInputStream((EXECUTABLE_MARKER + " " + assetName + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public OpenVpnProcess(String executablePath, String libraryDirPath, String configFilePath, String managementSocketPath,
                          Listener listener) {
        this.executablePath = executablePath;
        this.libraryDirPath = libraryDirPath;
        this.configFilePath = configFilePath;
        this.managementSocketPath = managementSocketPath;
        this.listener = listener;
    }

    /** Runs the executable ("executable --config configFile" with the library dir on the linker path). */
    public synchronized void start() throws IOException {
        File executable = new File(executablePath);
        if (!executable.isFile()) {
            throw new IOException("Cannot run program \"" + executablePath + "\": error=2, No such file or directory");
        }
        if (!executable.canExecute()) {
            throw new IOException("Cannot run program \"" + executablePath + "\": error=13, Permission denied");
        }
        if (!new String(Files.readAllBytes(executable.toPath()), StandardCharsets.UTF_8).startsWith(EXECUTABLE_MARKER)) {
            throw new IOException("Cannot run program \"" + executablePath + "\": error=8, Exec format error");
        }
        thread = new Thread(this::run, "miniopenvpn");
        thread.start();
    }

    /** Writes one command line to the management socket. */
    public void send(String command) {
        commands.offer(command);
    }

    /** Kills the process (SIGKILL). */
    public void destroy() {
        commands.offer(KILL);
    }

    /** @return whether the process has exited within the time */
    public boolean waitFor(long timeoutMillis) throws InterruptedException {
        Thread running;
        synchronized (this) {
            running = thread;
        }
        if (running == null) {
            return true;
        }
        running.join(timeoutMillis);
        return !running.isAlive();
    }

    private static final class Exit extends Exception {
        final int code;

        Exit(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static final class Restart extends Exception {
        Restart() {
            super(null, null, false, false);
        }
    }

    private static final class Remote {
        final String host;
        final String port;
        final String proto;

        Remote(String host, String port, String proto) {
            this.host = host;
            this.port = port;
            this.proto = proto;
        }
    }

    private void run() {
        int code;
        try {
            code = runOpenVpn();
        } catch (Exit exit) {
            code = exit.code;
        }
        listener.onExit(code);
    }

    private int runOpenVpn() throws Exit {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(configFilePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return 1; // Options error: In [CMD-LINE]:1: Error opening configuration file
        }

        String management = null;
        String managementType = null;
        String globalProto = "udp";
        List<String[]> remoteLines = new ArrayList<>();
        Map<String, String> inline = new HashMap<>();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.matches("<[\\w-]+>")) {
                String name = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                for (i++; i < lines.length && !lines[i].trim().equals("</" + name + ">"); i++) {
                    content.append(lines[i]).append('\n');
                }
                inline.put(name, content.toString());
                continue;
            }
            String[] tokens = line.split("\\s+");
            switch (tokens[0]) {
                case "management":
                    management = tokens.length > 1 ? tokens[1] : null;
                    managementType = tokens.length > 2 ? tokens[2] : null;
                    break;
                case "remote":
                    remoteLines.add(tokens);
                    break;
                case "proto":
                    globalProto = tokens.length > 1 ? tokens[1] : globalProto;
                    break;
                default:
                    break;
            }
        }

        if (!"unix".equals(managementType) || !managementSocketPath.equals(management)) {
            return 1; // the controller finds no management socket at its path
        }
        if (!globalProto.startsWith("udp") && !globalProto.startsWith("tcp")) {
            return 1; // Options error: Bad protocol
        }
        List<Remote> remotes = new ArrayList<>();
        for (String[] tokens : remoteLines) {
            if (tokens.length < 2) {
                return 1; // Options error: --remote requires a host
            }
            remotes.add(new Remote(tokens[1], tokens.length > 2 ? tokens[2] : "1194", tokens.length > 3 ? tokens[3] : globalProto));
        }
        if (remotes.isEmpty()) {
            return 1; // Options error: no remote to connect to
        }
        if (!inline.containsKey("ca") || !inline.containsKey("cert") || !inline.containsKey("key")) {
            return 1; // Options error: You must define CA file (--ca) / certificate file (--cert) / private key file (--key)
        }

        emit(">INFO:OpenVPN Management Interface Version 3 -- type 'help' for more info");

        X509Certificate ca = StandInCredentials.certificate(inline.get("ca"));
        if (ca == null) {
            return fatal("Cannot load inline certificate file");
        }
        X509Certificate cert = StandInCredentials.certificate(inline.get("cert"));
        if (cert == null) {
            return fatal("Cannot load inline certificate file");
        }
        PrivateKey key = StandInCredentials.privateKey(inline.get("key"));
        if (key == null) {
            return fatal("Cannot load inline private key file");
        }
        if (!StandInCredentials.keyMatches(key, cert)) {
            return fatal("Private key does not match the certificate");
        }

        while (true) {
            try {
                connect(remotes);
                while (true) {
                    command(next());
                }
            } catch (Restart restart) {
                state("RECONNECTING", "SIGUSR1", "", "", "");
                if (hold) {
                    emit(">HOLD:Waiting for hold release:0");
                    String command;
                    while (!(command = next()).equals("hold release")) {
                        try {
                            command(command);
                        } catch (Restart again) {
                            // already holding
                        }
                    }
                    emit("SUCCESS: hold release succeeded");
                }
            }
        }
    }

    private void connect(List<Remote> remotes) throws Exit, Restart {
        state("CONNECTING", "", "", "", "");
        Remote remote = null;
        String address = null;
        for (Remote candidate : remotes) {
            try {
                if (!candidate.host.matches("[0-9.]+") && !candidate.host.contains(":")) {
                    state("RESOLVE", "", "", "", "");
                }
                address = InetAddress.getByName(candidate.host).getHostAddress();
                remote = candidate;
                break;
            } catch (IOException e) {
                emit(">LOG:" + System.currentTimeMillis() / 1000 + ",W,RESOLVE: Cannot resolve host address: " + candidate.host);
            }
        }
        if (remote == null) {
            throw new Exit(fatal("Could not determine IPv4/IPv6 protocol"));
        }
        poll();
        if (remote.proto.startsWith("tcp")) {
            state("TCP_CONNECT", "", "", address, remote.port);
            poll();
        }
        state("WAIT", "", "", address, remote.port);
        poll();
        state("AUTH", "", "", address, remote.port);
        poll();
        state("GET_CONFIG", "", "", address, remote.port);
        poll();
        state("ASSIGN_IP", "", POOL_FIRST_CLIENT, address, remote.port);
        emit(">NEED-OK:Need 'OPENTUN' confirmation MSG:tun");
        String command;
        while (!(command = next()).startsWith("needok 'OPENTUN'")) {
            command(command);
        }
        emit("SUCCESS: 'OPENTUN' needok command succeeded");
        if (!command.endsWith(" ok")) {
            emit(">LOG:" + System.currentTimeMillis() / 1000 + ",N,ERROR: Cannot open TUN");
            throw new Exit(fatal("Cannot open TUN"));
        }
        state("ADD_ROUTES", "", POOL_FIRST_CLIENT, address, remote.port);
        poll();
        state("CONNECTED", "SUCCESS", POOL_FIRST_CLIENT, address, remote.port);
    }

    /** Handles the commands already sent. */
    private void poll() throws Exit, Restart {
        String command;
        while ((command = commands.poll()) != null) {
            command(command);
        }
    }

    private String next() throws Exit {
        try {
            String command = commands.take();
            if (command.equals(KILL)) {
                throw new Exit(EXIT_KILLED);
            }
            return command;
        } catch (InterruptedException e) {
            throw new Exit(EXIT_KILLED);
        }
    }

    private void command(String command) throws Exit, Restart {
        switch (command) {
            case KILL:
                throw new Exit(EXIT_KILLED);
            case "signal SIGTERM":
                emit("SUCCESS: signal SIGTERM thrown");
                state("EXITING", "SIGTERM", "", "", "");
                throw new Exit(0);
            case "signal SIGUSR1":
                emit("SUCCESS: signal SIGUSR1 thrown");
                throw new Restart();
            case "hold on":
                hold = true;
                emit("SUCCESS: hold flag set to ON");
                break;
            case "hold off":
                hold = false;
                emit("SUCCESS: hold flag set to OFF");
                break;
            case "hold release":
                emit("SUCCESS: hold release succeeded");
                break;
            default:
                emit("ERROR: unknown command, enter 'help' for more options");
                break;
        }
    }

    private int fatal(String message) {
        emit(">FATAL:" + message);
        return 1;
    }

    private void state(String name, String description, String localIp, String remoteIp, String remotePort) {
        emit(">STATE:" + System.currentTimeMillis() / 1000 + "," + name + "," + description + "," + localIp + ","
                + remoteIp + "," + remotePort + ",,");
    }

    private void emit(String line) {
        listener.onManagementLine(line);
    }
}
