package cn.belrilia.framework.core.utils;

import org.redisson.api.RLock;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Redisson lock helpers.
 */
public class LockUtils {

    /**
     * Releases the lock once the current transaction has ended, so that the next holder sees what this one wrote;
     * without a transaction it is released at once. A lock this thread no longer holds is left alone, as unlocking it
     * would throw.
     */
    public static void unlockAfterTransaction(RLock lock) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCompletion(int status) {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
            });
        } else if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
