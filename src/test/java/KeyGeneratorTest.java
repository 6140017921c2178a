/*
 * Checks that KeyGenerator.main, given a key size in bits and an output directory path, writes one
 * RSA private key and one public key of that size that belong together. It also checks that a
 * refused size leaves the directory uncreated. Each test works inside a fresh temporary folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesKeyPairIntoNewNestedFolder() throws Exception {
        // Neither level of this nested path exists yet, so the test passes only if main creates
        // both directories.
        File dir = new File(tmp.getRoot(), "out/keys");
        KeyGenerator.main(new String[] {"1024", dir.getPath()});

        // Files are matched only by suffix, so the rest of each generated name is not checked.
        File[] priv = dir.listFiles((d, name) -> name.endsWith("_private.key"));
        File[] pub = dir.listFiles((d, name) -> name.endsWith("_public.key"));
        assertEquals(1, priv.length);
        assertEquals(1, pub.length);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPrivateKey privKey = (RSAPrivateKey) factory.generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(priv[0].toPath())));
        RSAPublicKey pubKey = (RSAPublicKey) factory.generatePublic(
                new X509EncodedKeySpec(Files.readAllBytes(pub[0].toPath())));
        // Equal moduli show the two files hold halves of one pair, and a 1024-bit modulus shows
        // the requested size was used.
        assertEquals(pubKey.getModulus(), privKey.getModulus());
        assertEquals(1024, pubKey.getModulus().bitLength());
    }

    @Test
    public void refusedSizeWritesNothing() {
        File dir = new File(tmp.getRoot(), "keys");
        // Size 0 must be refused: main has to return without throwing and without creating the
        // directory.
        KeyGenerator.main(new String[] {"0", dir.getPath()});
        assertFalse(dir.exists());
    }
}
