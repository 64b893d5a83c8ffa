/*
 * Models a season with its episodes and poster, and builds filler seasons that share the program's
 * poster.
 */
package com.lorranix.ngtv.mediateka.data.model

import kotlin.random.Random

class Season{
    var name = "Season 1"
    var listSeries = emptyList<Episode>()
    var posterUrl: String? = null

    companion object {
        // Builds placeholder seasons with a random number of episodes and filler episode names
        fun createSeasons(program: MediatekaProgram, size: Int = Random.nextInt(10)): List<Season> =
            (0 until size)
                .map {
                    Season().apply {
                        posterUrl = program.poster
                        // Names start at "Season 0", because the index runs up to size minus 1.
                        name = "Season $it"
                        // Each season gets 0 to 9 episodes, because nextInt(10) excludes 10.
                        listSeries = (0 until Random.nextInt(10))
                            .map {
                                Episode().apply {
                                    // Adds 0 to 19 "a" characters, so a roll of 3 gives "Episode
                                    // aaa".
                                    name = "Episode ${(0 until Random.nextInt(20)).map { "a" }.joinToString("")}"
                                    this.program = program
                                }
                            }
                    }
                }


    }
}
