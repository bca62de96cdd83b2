package app.mapping

import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import app.movie3.Theater

// TheaterDto → Theater
fun TheaterDto.toTheater(): Theater = Theater(
        theaterName = this.theaterName,
        theaterAddress = this.theaterAddress,
        lat = this.lat,
        lng = this.lng,
        theaterId = this.theaterId,
        distance = this.distance
)

// TheaterDto → TheatreEntity
fun TheaterDto.toTheatreEntity(): TheatreEntity = TheatreEntity(
        theaterId = this.theaterId,
        theaterName = this.theaterName,
        theaterAddress = this.theaterAddress,
        distance = this.distance,
        lat = this.lat,
        lng = this.lng
)
