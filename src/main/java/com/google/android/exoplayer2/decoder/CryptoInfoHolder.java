package com.google.android.exoplayer2.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.google.android.exoplayer2.util.Util;

/**
 * Holder for crypto information not contained within {@link MediaCodec.CryptoInfo}.
 * <p>
 * This class serves as proxy between our own needs to represent a MediaCodec.CryptoInfo and the
 * implementation of said object, which is particular to the platform's SDK level.
 */
public final class CryptoInfoHolder {

    /**
     * See {@link MediaCodec.CryptoInfo#numSubSamples}.
     */
    public int numSubSamples;
    /**
     * See {@link MediaCodec.CryptoInfo#numBytesOfClearData}.
     */
    public int[] numBytesOfClearData;
    /**
     * See {@link MediaCodec.CryptoInfo#numBytesOfEncryptedData}.
     */
    public int[] numBytesOfEncryptedData;
    /**
     * See {@link MediaCodec.CryptoInfo#key}.
     */
    public byte[] key;
    /**
     * See {@link MediaCodec.CryptoInfo#iv}.
     */
    public byte[] iv;
    /**
     * See {@link MediaCodec.CryptoInfo#mode}.
     */
    public int mode;
    /**
     * See {@link MediaCodec.CryptoInfo.Pattern#getEncryptBlocks()}.
     */
    public int encryptedBlocks;
    /**
     * See {@link MediaCodec.CryptoInfo.Pattern#getSkipBlocks()}.
     */
    public int clearBlocks;

    /**
     * A single platform object, reused by every setParameters call and returned as-is by
     * getCryptoInfo.
     */
    private final MediaCodec.CryptoInfo cryptoInfo;
    /**
     * Null below API 24 and only touched behind the same SDK check.
     */
    private final PatternHolderV24 patternHolder;

    /**
     * Creates a holder for a cyphering info object.
     */
    public CryptoInfoHolder() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // CryptoInfo.Pattern exists only from API 24, so older platforms get no pattern holder.
        patternHolder = Util.SDK_INT >= 24 ? new PatternHolderV24(cryptoInfo) : null;
    }

    /**
     * Returns the wrapped {@link MediaCodec.CryptoInfo} from the current platform.
     */
    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }


    /**
     * See the {@link MediaCodec.CryptoInfo} documentation.
     */
    public void setParameters(
            int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key,
            byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
        // The public fields keep every value readable at all SDK levels, including the block
        // counts that go unused below API 24.
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;

        // Arrays are assigned by reference, so later changes to them by the caller show up in the
        // CryptoInfo.
        cryptoInfo.numSubSamples = numSubSamples;
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;

        // Must match the constructor check, because patternHolder is null below API 24.
        if (Util.SDK_INT >= 24) {
            patternHolder.setPattern(encryptedBlocks, clearBlocks);
        }
    }

    @TargetApi(24)
    private static final class PatternHolderV24 {

        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolderV24(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // Allocated once, and setPattern updates it in place for each sample.
            pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        /**
         * @see MediaCodec.CryptoInfo.Pattern#set(int, int)
         */
        private void setPattern(int blocksToEncrypt, int blocksToSkip) {
            pattern.set(blocksToEncrypt, blocksToSkip);
            // Reapplied after every set, so the CryptoInfo holds the current block counts.
            cryptoInfo.setPattern(pattern);
        }

    }
}
