package app.mapping

import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import app.movie3.Theater

// TheaterDto → Theater
fun TheaterDto.toTheater(): Theater = Theater(
        theaterName = this.theaterName,
        theaterAddress = this.theaterAddress,
        latitude = this.lat,
        longitude = this.lng,
        theaterId = this.theaterId,
        distance = this.distance
)

// TheaterDto → TheatreEntity
fun TheaterDto.toTheatreEntity(): TheatreEntity = TheatreEntity(
        id = this.theaterId,
        name = this.theaterName,
        address = this.theaterAddress,
        distance = this.distance,
        lat = this.lat,
        lng = this.lng
)
