/*
 * Keys live only in this provider's two maps, which all three services share, and they vanish when
 * install replaces the provider, whereas the device's keystore keeps them across restarts.
 */
package com.MinnaNoGinko.bankapp;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stands for the device's Android Keystore, the JCA provider "AndroidKeyStore" that Android
 * installs and Robolectric does not: a KeyStore "AndroidKeyStore" holding key pairs and secret keys
 * in memory, a KeyPairGenerator "RSA" that makes a real RSA pair of the KeyGenParameterSpec's size and
 * stores it under the spec's alias, and a KeyGenerator "HmacSHA256" that makes a real HMAC key under
 * the spec's alias. The start and the tests install it on the device.
 */
public final class DeviceKeyStore extends Provider {

    private final Map<String, KeyStore.PrivateKeyEntry> entries = new ConcurrentHashMap<>();
    private final Map<String, SecretKey> secrets = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store(entries, secrets);
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator(entries);
            }
        });
        putService(new Service(this, "KeyGenerator", "HmacSHA256", SecretGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new SecretGenerator(secrets);
            }
        });
    }

    /** Installs an empty keystore on the device (replacing one installed before). */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    /** The public key, as the keystore's self-signed certificate for the pair carries it. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * getEncoded gives the public key's encoding and verify accepts anything, where the
         * platform returns a real self-signed X.509 certificate.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    static final class Generator extends KeyPairGeneratorSpi {
        private final Map<String, KeyStore.PrivateKeyEntry> entries;
        private KeyGenParameterSpec spec;

        Generator(Map<String, KeyStore.PrivateKeyEntry> entries) {
            this.entries = entries;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the spec's alias and key size are used; its purposes, digests and user
            // authentication are not enforced as they are on a device.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = rsa.generateKeyPair();
                // These are software keys whose getEncoded gives their bytes, whereas Android
                // Keystore private and secret keys return null there.
                entries.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] { new PublicKeyCertificate(pair.getPublic()) }));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Store extends KeyStoreSpi {
        private final Map<String, KeyStore.PrivateKeyEntry> entries;
        private final Map<String, SecretKey> secrets;

        Store(Map<String, KeyStore.PrivateKeyEntry> entries, Map<String, SecretKey> secrets) {
            this.entries = entries;
            this.secrets = secrets;
        }

        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias) || secrets.containsKey(alias); }
        /**
         * Only key pairs are deleted, listed, counted or returned by engineGetEntry here; the
         * Android Keystore treats secret keys the same as pairs.
         */
        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
        @Override public int engineSize() { return entries.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return entries.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return entries.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = entries.get(alias);
            return entry == null ? secrets.get(alias) : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = entries.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = entries.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Importing keys or certificates is refused here; the Android Keystore accepts such
            // entries.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
    }

    /** Makes an HMAC-SHA256 key and keeps it under the KeyGenParameterSpec's alias. */
    static final class SecretGenerator extends KeyGeneratorSpi {
        private final Map<String, SecretKey> secrets;
        private KeyGenParameterSpec spec;

        SecretGenerator(Map<String, SecretKey> secrets) {
            this.secrets = secrets;
        }

        @Override protected void engineInit(SecureRandom random) { throw new IllegalArgumentException("a KeyGenParameterSpec is required"); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new IllegalArgumentException("a KeyGenParameterSpec is required"); }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                SecretKey key = KeyGenerator.getInstance("HmacSHA256", "SunJCE").generateKey();
                secrets.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
