/*
 * Generates an RSA key pair through the Bouncy Castle provider and writes each key's encoded bytes
 * to its own file in a chosen directory. main takes the key size from the first argument and the
 * output directory from the second. It calls init to set up the shared generator field, then
 * generate to create and save the pair, so init must run first.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class KeyGenerator {
    private static final String PRIVATE_FILENAME = "MetCalc_private.key";
    private static final String PUBLIC_FILENAME = "MetCalc_public.key";
    
    private KeyPairGenerator keyGen;
    
    public static void main(String[] args) {
        KeyGenerator keyGen = new KeyGenerator();
        // Missing arguments throw ArrayIndexOutOfBoundsException and a non-numeric size throws
        // NumberFormatException, both outside the try blocks.
        String arg1 = args[0];
        int keySize = Integer.parseInt(arg1);
        try {
            keyGen.init(keySize);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        File dir = new File(args[1]);
        
        if(!dir.exists())  {
            dir.mkdirs();
        }
        try {
            keyGen.generate(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void init(int keySize) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Registering the provider makes the "BC" name resolvable by getInstance on the next line.
        Security.addProvider(new BouncyCastleProvider());
        keyGen = KeyPairGenerator.getInstance("RSA", "BC");
        keyGen.initialize(keySize, new SecureRandom()); 
    }
    
    private void generate(File dir) throws IOException {
        KeyPair keyPair = keyGen.generateKeyPair();
        PrivateKey privKey = keyPair.getPrivate();
        PublicKey pubKey = keyPair.getPublic();
        // Existing key files are overwritten, since Files.write truncates by default.
        Files.write(new File(dir, PRIVATE_FILENAME).toPath(), privKey.getEncoded());
        Files.write(new File(dir, PUBLIC_FILENAME).toPath(), pubKey.getEncoded());
    }
    
}
