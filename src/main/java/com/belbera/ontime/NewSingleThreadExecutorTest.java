/*
 * Runs a Callable on a single-thread executor, blocks until it returns, prints the result and a
 * termination flag when debug output is on, then shuts the executor down.
 */
package com.belbera.ontime;

import com.belbera.Utils.Utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NewSingleThreadExecutorTest {
	public static void main(String[] args) throws InterruptedException,
			ExecutionException {
		ExecutorService NewSingleThread = Executors.newSingleThreadExecutor();
		// get blocks the main thread until call finishes, then unboxes its Integer result.
		int result = (int) NewSingleThread.submit(
				(new NewSingleThreadExecutorTest()).new CallableThread())
				.get();
		if (Utils.DEBUG)
			System.out.println("Callable:" + result);
		boolean terminated = NewSingleThread.isTerminated();
		if (Utils.DEBUG)
			System.out.println(terminated);
		NewSingleThread.awaitTermination(30, TimeUnit.SECONDS);
		NewSingleThread.shutdownNow();
	}

	class CallableThread implements Callable<Integer> {
		@Override
		public Integer call() {
			int i = 0;
			for (i = 0; i < 5; i++) {

				if (Utils.DEBUG)
					System.out.println("call:" + i);
			}

			// The loop leaves i at 5, so call always returns 5.
			return i;
		}
	}
}
