package sigma.evicted.event;

public interface Event
{
}
