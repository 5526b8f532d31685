/*
 * Presents three byte sources as one java.io.InputStream: a sliced ByteBuffer, an okio Buffer, or
 * an okio RealBufferedSource. Every override branches on mode and casts source to the matching
 * type, so the two must agree from construction on. RealBufferedSource reads drain its internal
 * buffer and refill it from upstream when it is empty. Only the ByteBuffer form supports mark and
 * reset; the other forms fall back to InputStream's defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.protobuf

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.InvalidMarkException
import kotlin.math.min
import okio.Buffer
import okio.BufferedSource
import okio.RealBufferedSource
import okio.Segment
import okio.checkOffsetAndCount

/**
 * An InputStream wrapper which abstracts the differences between ByteBuffers, Buffers and BufferedSources.
 *
 * [mode] selects the source: 0 for a ByteBuffer, 1 for a Buffer, anything else for a RealBufferedSource.
 */
class ByteSourceInputStream : InputStream {
  @JvmField val mode: Int
  @JvmField val source: Any

  constructor(byteString: NioByteString) : super() {
    mode = 0
    // slice() gives this stream its own position and limit over the same content, so reading never
    // moves the original buffer's position.
    source = byteString.buffer.slice()
  }

  constructor(source: BufferedSource, mode: Int) : super() {
    this.mode = mode
    this.source = source
  }

  private fun noOp() {}

  override fun available(): Int {
    return when (mode) {
      0 -> (source as ByteBuffer).remaining()
      // Sizes are Long, so they are capped at Int.MAX_VALUE; a 3,000,000,000-byte Buffer reports
      // 2147483647.
      1 -> minOf((source as Buffer).size, Integer.MAX_VALUE.toLong()).toInt()
      else -> {
        val bufferedSource = source as RealBufferedSource
        if (!bufferedSource.closed) {
          // Counts only the bytes already buffered, not what upstream could still supply, so 0
          // here does not mean end of stream.
          minOf(bufferedSource.bufferField.size, Integer.MAX_VALUE.toLong()).toInt()
        } else {
          throw IOException("closed")
        }
      }
    }
  }

  override fun reset() {
    if (mode == 0) {
      try {
        (source as ByteBuffer).reset()
      } catch (e: InvalidMarkException) {
        // A reset with no prior mark surfaces as the IOException that InputStream callers expect.
        throw IOException(e)
      }
    } else {
      super.reset()
    }
  }

  override fun mark(readLimit: Int) {
    if (mode == 0) {
      (source as ByteBuffer).mark()
    } else {
      super.mark(readLimit)
    }
  }

  override fun markSupported(): Boolean {
    if (mode == 0) {
      return true
    } else {
      return super.markSupported()
    }
  }

  override fun read(): Int {
    return when (mode) {
      0 -> {
        val buffer = source as ByteBuffer
        // toUByte keeps results in 0..255, so a byte of -1 returns 255 and cannot be mistaken for
        // end of stream.
        if (!buffer.hasRemaining()) -1 else buffer.get().toUByte().toInt()
      }
      1 -> {
        val buffer = source as Buffer
        if (buffer.size > 0L) buffer.readByte().toUByte().toInt() else -1
      }
      else -> {
        val bufferedSource = source as RealBufferedSource
        if (bufferedSource.closed) throw IOException("closed") else {
          bufferedSource.bufferField.run {
            // When the buffer is empty, it pulls up to one segment from upstream; -1 from that
            // read means end of stream.
            if (size == 0L && bufferedSource.source.read(this, Segment.SIZE.toLong()) == -1L) -1 else readByte().toUByte().toInt()
          }
        }
      }
    }
  }

  override fun read(bytes: ByteArray, offset: Int, length: Int): Int {
    return when (mode) {
      0 -> {
        val buffer = source as ByteBuffer
        if (!buffer.hasRemaining()) -1 else {
          val remaining = buffer.remaining()
          // Copies at most what remains: asking for 10 bytes with 4 left copies 4 and returns 4.
          val requested = min(length, remaining)
          buffer.get(bytes, offset, requested)
          requested
        }
      }
      1 -> (source as Buffer).read(bytes, offset, length)
      else -> {
        val bufferedSource = source as RealBufferedSource
        if (bufferedSource.closed) throw IOException("closed") else {
          checkOffsetAndCount(bytes.size.toLong(), offset.toLong(), length.toLong())
          bufferedSource.bufferField.run {
            if (size == 0L && bufferedSource.source.read(this, Segment.SIZE.toLong()) == -1L) -1 else read(bytes, offset, length)
          }
        }
      }
    }
  }

  override fun toString(): String {
    return when (mode) {
      1 -> "$source.inputStream()"
      2 -> "$source.inputStream()"
      else -> super.toString()
    }
  }

  override fun close() {
    when (mode) {
      1 -> {
      }
      2 -> (source as RealBufferedSource).close()
      else -> super.close()
    }
  }
}
